/*
 * Binds a single string to a text view. setButtonLabel, or setVariable with the label's id, stores
 * the string and requests a rebind, and executeBindings later copies it into the label.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.BR;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout button_download_demo_vehicle: a demo manual's button shows its label. The
 * including layout sets its visibility and click.
 */
public class ButtonDownloadDemoVehicleBindingImpl extends ViewDataBinding {

    public final TextView downloadVinButtonLabel;

    private String mButtonLabel;

    public ButtonDownloadDemoVehicleBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        downloadVinButtonLabel = root.findViewById(R.id.download_vin_button_label);
    }

    public void setButtonLabel(String buttonLabel) {
        mButtonLabel = buttonLabel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.buttonLabel) {
            setButtonLabel((String) value);
            return true;
        }
        // Any other variable id is not handled here, and false reports that to the caller.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        downloadVinButtonLabel.setText(mButtonLabel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the field count is zero), so no field change ever calls for
        // a rebind.
        return false;
    }
}
