package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_article_viewer: the same views less the search bar.
 */
public class FragmentArticleViewerBindingSw600dpImpl extends FragmentArticleViewerBindingImpl {

    public FragmentArticleViewerBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
