package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_pdf_list. It binds nothing yet.
 */
public class FragmentPdfListBinding extends UnboundBinding {

    public FragmentPdfListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
