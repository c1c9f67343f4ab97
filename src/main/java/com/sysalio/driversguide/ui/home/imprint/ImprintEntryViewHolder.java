/*
 * Base view holder for imprint rows: each subclass fills its view from an ImprintEntry in bind,
 * which EntryAdapter calls for each position.
 */
package com.sysalio.driversguide.ui.home.imprint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.ui.home.imprint.entry.ImprintEntry;

public abstract class ImprintEntryViewHolder extends RecyclerView.ViewHolder {
    protected ImprintEntryViewHolder(View itemView) {
        super(itemView);
    }
    protected abstract void bind(ImprintEntry entry);
}
