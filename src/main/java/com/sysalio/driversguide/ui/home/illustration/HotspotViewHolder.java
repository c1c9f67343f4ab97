package com.sysalio.driversguide.ui.home.illustration;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.bmwi.driversguide.china.R;

/**
 * One row of the hotspot list: the hotspot's number and name; a tap goes to the click listener.
 */
public class HotspotViewHolder extends RecyclerView.ViewHolder {

    private final TextView number;
    private final TextView title;

    HotspotViewHolder(View itemView) {
        super(itemView);
        number = itemView.findViewById(R.id.number_text);
        title = itemView.findViewById(R.id.title);
    }

    /**
     * Marked rows (selected or focused) are drawn highlighted.
     */
    void bind(PictureSearchHotspot hotspot, int position, boolean marked,
            HotspotClickListener listener) {
        number.setText(String.valueOf(position + 1));
        title.setText(hotspot.getName());
        itemView.setBackgroundResource(marked ? R.color.hotspot_row_marked : android.R.color.transparent);
        itemView.setOnClickListener(view -> listener.onHotspotClicked(hotspot));
    }

    public interface HotspotClickListener {
        void onHotspotClicked(PictureSearchHotspot hotspot);
    }
}
