/*
 * Fills the disclaimer's text views. The constructor looks them up once by id or binding tag and
 * hooks the support and privacy links to the view model. Each rebind copies the view model's
 * headline and visibilities and adds brand texts read through the root's context. setViewModel
 * stores the model and schedules the rebind that applies it.
 */
package com.sysalio.driversguide.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.shared.DisclaimerViewModel;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout view_legal_disclaimer_content: the disclaimer's headline and text, the
 * supported cars, the US warranty link and the China privacy policy, from its view model and the
 * brand strings.
 */
public class ViewLegalDisclaimerContentBindingImpl extends ViewDataBinding {

    private final TextView headline;
    private final TextView content;
    private final TextView ftcContent;
    private final TextView supportLink;
    private final TextView supportedCarHeadline;
    private final TextView supportedCarContent;
    private final TextView privacyPolicy;

    private DisclaimerViewModel viewModel;

    public ViewLegalDisclaimerContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        headline = root.findViewById(R.id.disclaimer_title);
        // The binding_1 to binding_6 tags must match the layout, since findViewWithTag returns
        // null for a tag it cannot find.
        content = root.findViewWithTag("binding_1");
        ftcContent = root.findViewWithTag("binding_2");
        supportLink = root.findViewWithTag("binding_3");
        supportedCarHeadline = root.findViewWithTag("binding_4");
        supportedCarContent = root.findViewWithTag("binding_5");
        privacyPolicy = root.findViewWithTag("binding_6");
        // The listeners read the field at click time, so they use whichever view model was set
        // last.
        supportLink.setOnClickListener(view -> viewModel.openSupportUrl());
        privacyPolicy.setOnClickListener(view -> viewModel.openPrivacyPolicy());
    }

    public void setViewModel(DisclaimerViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((DisclaimerViewModel) value);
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
        // Until a view model is set, the views keep the values they were inflated with.
        if (viewModel == null) {
            return;
        }
        Context context = getRoot().getContext();
        headline.setText(viewModel.getHeadline());
        // The body text, the link caption and the supported-car text come from brand strings
        // through the context, so they do not depend on which view model is set.
        content.setText(BrandStringsKt.getDisclaimerContent(context));
        ftcContent.setVisibility(viewModel.getFtcVisibility());
        supportLink.setVisibility(viewModel.getSupportUrlVisibility());
        supportLink.setText(BrandStringsKt.getFtcLinkCaption(context));
        supportedCarHeadline.setText(viewModel.getSupportedCarHeadline());
        supportedCarContent.setText(BrandStringsKt.getSupportedCarContent(context));
        privacyPolicy.setVisibility(viewModel.getChinaVisibility());
    }

    /**
     * With a local field count of zero nothing is observed, so changes to the view model's
     * properties never rebind this binding; only setViewModel does.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
