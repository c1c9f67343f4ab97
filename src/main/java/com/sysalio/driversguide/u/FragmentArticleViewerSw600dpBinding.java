package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_article_viewer: the same views less the search bar.
 */
public class FragmentArticleViewerSw600dpBinding extends FragmentArticleViewerBinding {

    public FragmentArticleViewerSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
