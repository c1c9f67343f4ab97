/*
 * Adapts a list of PdfMetadata to rows and forwards a tapped PDF to a BehaviorSubject supplied by
 * the owner. Two flags gate taps: active, set by the owner, and loading, set while a download
 * runs. A tap is dropped unless active is true and loading is false. The adapter owns its list and
 * copies in whatever setPdfs receives.
 */
package com.sysalio.driversguide.ui.shared.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.model.data.PdfMetadata;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The PDF manuals of a manual, one row each: the document, its size and whether it is downloaded.
 * A tap sends the row's PDF to the subject, while the list is active and no download is loading.
 */
public class PdfList extends RecyclerView.Adapter<PdfList.PdfHolder> {

    private final BehaviorSubject<PdfMetadata> selection;
    /**
     * getPdfs returns this list itself, so a caller's changes reach the adapter without a redraw.
     */
    private final List<PdfMetadata> pdfs = new ArrayList<>();
    private boolean active;
    private boolean loading;

    public PdfList(BehaviorSubject<PdfMetadata> selection) {
        this.selection = selection;
    }

    public void setActive(boolean active) {
        // No redraw follows, because the flag is only read when a row is tapped.
        this.active = active;
    }

    public List<PdfMetadata> getPdfs() {
        return pdfs;
    }

    public void clear() {
        pdfs.clear();
        notifyDataSetChanged();
    }

    public void setPdfs(List<PdfMetadata> pdfs) {
        this.pdfs.clear();
        // The items are copied, so later changes to the caller's list do not affect the rows.
        this.pdfs.addAll(pdfs);
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Every row's click listener reads this field at tap time.
        notifyDataSetChanged();
    }

    @Override
    public PdfHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(PdfHolder holder, int position) {
        PdfMetadata pdf = pdfs.get(position);
        // For example, type "Owner's Manual", size 12 and unit "MB" show as "Owner's Manual (12
        // MB)".
        holder.name.setText(pdf.getDocumentType() + " (" + pdf.getSize() + " " + pdf.getUnit()
                + ")");
        // The download icon shows only for a PDF with a stored path.
        holder.state.setVisibility(pdf.getPath() != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // A tap while a download is loading sends nothing to the subject.
            if (active && !loading) {
                selection.onNext(pdf);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }

    /**
     * The views of a row.
     */
    static class PdfHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final View state;

        PdfHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pdf_name);
            state = itemView.findViewById(R.id.download_image);
        }
    }
}
