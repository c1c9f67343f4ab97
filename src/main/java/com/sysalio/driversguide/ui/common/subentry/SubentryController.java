/*
 * Backs a RecyclerView of manual-item cards: setItems swaps the whole list and refreshes every
 * row, and onBindViewHolder fills each card's title, optional subtitle and image. On a tap, open
 * asks the item for a Single of its intent. Once it emits, the item records its analytics and the
 * intent goes to the click listener, which decides how to show it. Images load through a Picasso
 * instance of this adapter that downloads with the given OkHttp client.
 */
package com.sysalio.driversguide.ui.common.subentry;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.ManualItem;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * The cards of a list of manual items: each shows the item's teaser, title and subtitle, and a tap
 * hands the intent the item creates to the click listener.
 */
public class SubentryController extends RecyclerView.Adapter<SubentryController.CardHolder> {

    private final Context context;
    private final Picasso picasso;
    private final AnalyticsActions analyticsActions;
    private final OnSubentryClickListener listener;
    /**
     * Starts empty, so getItemCount is zero until setItems is called.
     */
    private List<ManualItem> items = new ArrayList<>();

    public SubentryController(Context context, OkHttpClient client, AnalyticsActions analyticsActions,
                              OnSubentryClickListener listener) {
        this.context = context;
        // Built per adapter so that image requests go through the client passed in.
        this.picasso = new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).build();
        this.analyticsActions = analyticsActions;
        this.listener = listener;
    }

    public void setItems(List<ManualItem> items) {
        // Keeps the list it is given, not a copy, so later changes to that list appear only after
        // another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_subentry, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        ManualItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        // A card without a subtitle hides the subtitle view instead of showing empty text.
        holder.subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
        if (item.hasFile()) {
            picasso.load(item.getFile(context)).into(holder.image);
        } else {
            // Clears an image left behind by a recycled card whose item had a file.
            holder.image.setImageDrawable(null);
        }
        // A disabled card performs no click, so an unavailable item cannot be opened even though
        // the listener is set.
        holder.itemView.setEnabled(!item.isUnavailable());
        holder.itemView.setOnClickListener(view -> open(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An item that leads nowhere creates no intent, and its tap does nothing.
     */
    private void open(ManualItem item) {
        Single<Intent> intent = item.createIntent(context);
        if (intent != null) {
            // Analytics are recorded only once the intent exists; on an error, the error is logged
            // and nothing opens.
            intent.subscribe(created -> {
                item.open(analyticsActions);
                listener.onSubentryClick(created);
            }, e -> Timber.e(e, "Error opening manual item"));
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        CardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.text);
        }
    }
}
