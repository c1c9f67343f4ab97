package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_article_viewer in layout-sw600dp. It binds nothing yet.
 */
public class FragmentArticleViewerSw600dpBinding extends UnboundBinding {

    public FragmentArticleViewerSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
