/*
 * Only looks up the layout's two buttons and exposes them as public fields, so the caller can
 * attach click handlers. It declares no variables, so setVariable rejects every id and binding
 * runs do nothing.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_opt_analytics: the analytics prompt's two answers, whose clicks the
 * prompt sets.
 */
public class FragmentOptAnalyticsBindingImpl extends ViewDataBinding {

    public final Button allowButton;

    public final Button declineButton;

    public FragmentOptAnalyticsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Either field is null if the inflated layout lacks the matching id.
        allowButton = root.findViewById(R.id.allow_button);
        declineButton = root.findViewById(R.id.decline_button);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
