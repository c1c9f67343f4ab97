package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.databinding.PdfViewerBinding;

/**
 * Binding of layout fragment_pdf_viewer. It binds nothing yet.
 */
public class FragmentPdfViewerBinding extends PdfViewerBinding {

    public FragmentPdfViewerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
