/*
 * Declares the PDF viewer's binding type. It has no variables or view fields and only forwards the
 * observed field count to ViewDataBinding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_pdf_viewer.
 */
public abstract class PdfViewerBinding extends ViewDataBinding {

    protected PdfViewerBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
