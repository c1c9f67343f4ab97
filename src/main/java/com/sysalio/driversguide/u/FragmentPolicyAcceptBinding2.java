package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_policy_accept. It binds nothing yet.
 */
public class FragmentPolicyAcceptBinding2 extends UnboundBinding {

    public FragmentPolicyAcceptBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
