/*
 * Adapts the home screen's ManualLink list to rows that show each link's title, and turns a tap
 * into an intent chosen through ManualLinkType.fromLink. The whole list is replaced at once by
 * setManualLinks. Each bind sets a click listener that starts the chosen intent from the context
 * given at construction.
 */
package com.sysalio.driversguide.ui.home.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.ui.home.pdf.PdfManualActivity;
import com.sysalio.driversguide.ui.home.toc.TableOfContentsActivity;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's manual links, one row each. A tap opens what the link's type says: a section
 * of the manual its table of contents, the PDF manuals their list, the additional videos their
 * page outside the app.
 */
public class ManualLinksController extends RecyclerView.Adapter<ManualLinksController.LinkHolder> {

    private final Context context;
    private List<ManualLink> links = new ArrayList<>();

    public ManualLinksController(Context context) {
        this.context = context;
    }

    public void setManualLinks(List<ManualLink> links) {
        // The caller's list is kept as it is, not copied, and every row is redrawn.
        this.links = links;
        notifyDataSetChanged();
    }

    @Override
    public LinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_table_of_contents, parent, false));
    }

    @Override
    public void onBindViewHolder(LinkHolder holder, int position) {
        ManualLink link = links.get(position);
        holder.title.setText(link.getTitle());
        // The intent is built at tap time from the link bound to this row.
        holder.itemView.setOnClickListener(view -> context.startActivity(createIntent(link)));
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    private Intent createIntent(ManualLink link) {
        // fromLink matches the link's target against the type ids; null means the link is a
        // section of the manual.
        ManualLinkType type = ManualLinkType.fromLink(link);
        if (type == ManualLinkType.PDF_MANUALS) {
            return PdfManualActivity.createIntent(context);
        }
        if (type == ManualLinkType.ADDITIONAL_VIDEOS) {
            // The page address comes from the link itself, not from the type, whose URL is null
            // for both types.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl()));
        }
        // Any link that is not one of the app's own types opens the table of contents for its
        // target.
        return TableOfContentsActivity.createIntent(context, link);
    }

    static class LinkHolder extends RecyclerView.ViewHolder {
        final TextView title;

        LinkHolder(View view) {
            super(view);
            title = view.findViewById(R.id.toc_item_title);
        }
    }
}
