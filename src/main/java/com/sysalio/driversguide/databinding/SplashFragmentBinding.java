/*
 * Declares the binding type of the splash screen. It exposes the frame that hosts the splash
 * content, keeps the LoginViewModel in a protected field for getViewModel, and leaves its setter
 * to the implementing binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.listeners.LoginViewModel;

/**
 * Binding of layout fragment_splash: the frame the splash screens are shown in, under the login
 * error.
 */
public abstract class SplashFragmentBinding extends ViewDataBinding {

    /**
     * Handed in by the subclass constructor and public, so callers can place the splash screens in
     * it directly.
     */
    public final FrameLayout splashRoot;

    protected LoginViewModel mViewModel;

    protected SplashFragmentBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, FrameLayout splashRoot) {
        super(bindingComponent, root, localFieldCount);
        this.splashRoot = splashRoot;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return mViewModel;
    }
}
