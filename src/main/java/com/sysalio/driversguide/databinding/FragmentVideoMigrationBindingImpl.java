package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_video_migration. It binds nothing yet.
 */
public class FragmentVideoMigrationBindingImpl extends UnboundBinding {

    public FragmentVideoMigrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
