/*
 * Fills a grid from a PDF view model. setViewModel stores the model and requests a rebind.
 * executeBindings builds a grid layout manager with the model's column count and sets the model's
 * PDF list as the adapter. Until a model is set, the list keeps whatever layout manager and
 * adapter it had.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.pdf.PdfManualViewModel;

/**
 * Binding of layout fragment_pdf_list: the list shows the view model's PDF list in its number of
 * columns.
 */
public class FragmentPdfListBindingImpl extends ViewDataBinding {

    private final RecyclerView pdfList;
    private PdfManualViewModel mViewModel;

    public FragmentPdfListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root of this layout is itself the RecyclerView; any other root type fails this cast.
        pdfList = (RecyclerView) root;
    }

    public void setViewModel(PdfManualViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((PdfManualViewModel) value);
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
        if (mViewModel == null) {
            return;
        }
        // A new GridLayoutManager is made on each rebind, so a column count changed from 2 to 3
        // takes effect on the next rebind.
        pdfList.setLayoutManager(
                new GridLayoutManager(pdfList.getContext(), mViewModel.getColumnCount()));
        pdfList.setAdapter(mViewModel.getPdfList());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
