package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_video_migration. It binds nothing yet.
 */
public class FragmentVideoMigrationBinding extends UnboundBinding {

    public FragmentVideoMigrationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
