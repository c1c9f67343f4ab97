package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_splash_overlay. It binds nothing: the splash screen inflates the layout and sets its texts.
 */
public class ViewSplashOverlayBindingImpl extends UnboundBinding {

    public ViewSplashOverlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
