/*
 * Binds the new-owners-manual screen to one view model. The constructor finds the views, builds
 * child bindings for the merged VIN entry and for each demo button, and routes clicks to the view
 * model. executeBindings then pushes padding, visibilities, the download state, the labels and the
 * VIN view model into them. Two observed slots, the view model and its banner visibility, each
 * lead to a full rebind when they change.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualViewModel;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding of layout view_new_owners_manual. The root takes the view model's paddings; the demo
 * banner (binding_1) its banner visibility; the included VIN entry its VIN view model; the download
 * button its download state and click; the demo section (binding_2) its content visibility, with
 * one included button each for the BMW, BMW i and BMW M demo manual (label, visibility, click); the
 * legal notice link its imprint click. Any change of the view model or its banner visibility
 * rebinds them all.
 */
public class ViewNewOwnersManualBindingImpl extends NewOwnersManualBinding {

    private final View banner;
    private final View continueButton;
    private final View demoSection;
    private final View imprintLink;
    private final ViewVinEntryBindingImpl vinEntry;
    private final List<ButtonDownloadDemoVehicleBindingImpl> demoButtons = new ArrayList<>();

    public ViewNewOwnersManualBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are two local fields: slot 0 observes the view model itself, and slot 1 observes
        // its bannerVisibility.
        super(bindingComponent, root, 2);
        banner = root.findViewWithTag("binding_1");
        continueButton = root.findViewById(R.id.continue_button);
        demoSection = root.findViewWithTag("binding_2");
        imprintLink = root.findViewById(R.id.info);
        ViewGroup vinEntryView = root.findViewById(R.id.vin_entry_view);
        // view_vin_entry has a merge root, so its binding gets the container's children in order;
        // three children give a three-element array.
        View[] vinEntryRoots = new View[vinEntryView.getChildCount()];
        for (int i = 0; i < vinEntryRoots.length; i++) {
            vinEntryRoots[i] = vinEntryView.getChildAt(i);
        }
        vinEntry = new ViewVinEntryBindingImpl(bindingComponent, vinEntryRoots);
        ViewGroup section = (ViewGroup) demoSection;
        // Only children tagged with the included demo-button layout are collected, in layout
        // order; the other children are skipped.
        for (int i = 0; i < section.getChildCount(); i++) {
            View child = section.getChildAt(i);
            if ("layout/button_download_demo_vehicle_0".equals(child.getTag())) {
                demoButtons.add(new ButtonDownloadDemoVehicleBindingImpl(bindingComponent, child));
            }
        }
        continueButton.setOnClickListener(view -> mViewModel.onDownloadClicked());
        imprintLink.setOnClickListener(view -> mViewModel.onImprintClicked());
        // List order fixes the brand: the first tagged child is BMW, the second BMW i and the
        // third BMW M. With fewer than three tagged children, get throws here.
        demoButtons.get(0).getRoot().setOnClickListener(view -> mViewModel.onBmwDemoClicked());
        demoButtons.get(1).getRoot().setOnClickListener(view -> mViewModel.onBmwiDemoClicked());
        demoButtons.get(2).getRoot().setOnClickListener(view -> mViewModel.onBmwmDemoClicked());
    }

    @Override
    public void setViewModel(OwnersManualViewModel viewModel) {
        updateRegistration(0, viewModel);
        // Re-registering slot 1 drops the old view model's banner observable; a null view model
        // leaves the slot empty.
        updateRegistration(1, viewModel == null ? null : viewModel.bannerVisibility);
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((OwnersManualViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        OwnersManualViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        View root = getRoot();
        // Only the top and bottom padding come from the view model. For example, padding (16, 0,
        // 16, 0) with a view model giving 48 and 32 becomes (16, 48, 16, 32).
        root.setPadding(root.getPaddingLeft(), viewModel.getPaddingTop(), root.getPaddingRight(),
                viewModel.getPaddingBottom());
        banner.setVisibility(viewModel.bannerVisibility.get());
        vinEntry.setViewModel(viewModel.getVinViewModel());
        continueButton.setEnabled(viewModel.isDownloadEnabled());
        demoSection.setVisibility(viewModel.getContentVisibility());
        bindDemoButton(demoButtons.get(0), viewModel.getBmwDemoLabel(), viewModel.getBmwDemoVisibility());
        bindDemoButton(demoButtons.get(1), viewModel.getBmwiDemoLabel(), viewModel.getBmwiDemoVisibility());
        bindDemoButton(demoButtons.get(2), viewModel.getBmwmDemoLabel(), viewModel.getBmwmDemoVisibility());
    }

    /**
     * The label goes through the child binding, and visibility is set on its root, so the whole
     * included button shows or hides.
     */
    private static void bindDemoButton(ButtonDownloadDemoVehicleBindingImpl button, String label, int visibility) {
        button.setButtonLabel(label);
        button.getRoot().setVisibility(visibility);
    }

    /**
     * Returning true for every slot means any change to the view model or its banner visibility
     * rebinds every view.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
