/*
 * Backs a RecyclerView of a picture's hotspots, numbering rows from 1 in list order and
 * highlighting each hotspot held in marked. Selection and focus both go through mark, which adds
 * or removes the hotspot and refreshes only that hotspot's row.
 */
package com.sysalio.driversguide.ui.home.illustration;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a picture's hotspots. A row tap goes to the listener; the rows of the selected and
 * of the focused hotspot are highlighted.
 */
public class HotspotAdapter extends RecyclerView.Adapter<HotspotViewHolder> {

    private final List<PictureSearchHotspot> hotspots;
    private final HotspotViewHolder.HotspotClickListener listener;
    /**
     * May hold a hotspot twice, once for selection and once for focus. Each remove drops one
     * entry, so the row stays highlighted while either mark still holds.
     */
    private final List<PictureSearchHotspot> marked = new ArrayList<>();

    /**
     * The analytics are the screen's: the rows report nothing themselves.
     */
    public HotspotAdapter(List<PictureSearchHotspot> hotspots, AnalyticsActions analytics,
            HotspotViewHolder.HotspotClickListener listener) {
        this.hotspots = hotspots;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HotspotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotspotViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_illustration_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotspotViewHolder holder, int position) {
        PictureSearchHotspot hotspot = hotspots.get(position);
        // contains compares by equals, as do remove and indexOf in mark.
        holder.bind(hotspot, position, marked.contains(hotspot), listener);
    }

    @Override
    public int getItemCount() {
        return hotspots.size();
    }

    public void setSelected(boolean selected, PictureSearchHotspot hotspot) {
        mark(selected, hotspot);
    }

    public void setHotspotFocused(boolean focused, PictureSearchHotspot hotspot) {
        mark(focused, hotspot);
    }

    private void mark(boolean on, PictureSearchHotspot hotspot) {
        if (on) {
            marked.add(hotspot);
        } else {
            marked.remove(hotspot);
        }
        // A hotspot that is not in the list gives -1, so no row is refreshed, although its mark is
        // still stored.
        int position = hotspots.indexOf(hotspot);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
