package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_article_viewer. It binds nothing yet.
 */
public class FragmentArticleViewerBinding extends UnboundBinding {

    public FragmentArticleViewerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
