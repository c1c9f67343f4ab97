package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_splash_overlay. It binds nothing: the splash screen inflates the layout and sets its texts.
 */
public class ViewSplashOverlayBinding extends UnboundBinding {

    public ViewSplashOverlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
