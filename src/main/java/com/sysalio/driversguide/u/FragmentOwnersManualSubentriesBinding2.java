package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_owners_manual_subentries. It binds nothing yet.
 */
public class FragmentOwnersManualSubentriesBinding2 extends UnboundBinding {

    public FragmentOwnersManualSubentriesBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
