package com.sysalio.driversguide.databinding;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

/**
 * Binding of layout view_toolbar. The toolbar takes the view model's background colour; the
 * subtitle line (binding_1) its text, the title font and size; the title line below it
 * (binding_2) its text and visibility; both lines its text colour. Any property change of the
 * view model rebinds them all.
 */
public class ViewToolbarBindingImpl extends ViewToolbarBinding {

    private final TextView subtitleView;
    private final TextView titleView;

    public ViewToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, (Toolbar) root.findViewById(R.id.toolbar));
        subtitleView = root.findViewWithTag("binding_1");
        titleView = root.findViewWithTag("binding_2");
        invalidateAll();
    }

    @Override
    public void setViewModel(ToolbarViewModel viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((ToolbarViewModel) value);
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
        ToolbarViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        toolbar.setBackgroundColor(viewModel.getBackgroundColor());
        subtitleView.setText(viewModel.getSubtitle());
        subtitleView.setTextColor(viewModel.getTextColor());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.getTitleSize());
        CalligraphyUtils.applyFontToTextView(subtitleView.getContext(), subtitleView,
                viewModel.getFontTitleText());
        titleView.setText(viewModel.getTitle());
        titleView.setTextColor(viewModel.getTextColor());
        titleView.setVisibility(viewModel.getTitleVisibility());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId == 0;
    }
}
