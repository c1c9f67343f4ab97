/*
 * Backs the data binding for one picture-search entry. setEntry stores the entry, notifies the
 * bound views and starts an asynchronous Picasso load of the entry's image file. Picasso's
 * callback then passes the bitmap, or null on failure, to setImage, which marks the image as
 * loaded and notifies again. A hotspot picked in the adapter comes back through hotspotListener
 * into setSelectedHotspot. A hotspot click resolves a HotspotTarget, builds an intent and starts
 * it. The getters that read the entry need setEntry to have run first.
 */
package com.sysalio.driversguide.ui.home.illustration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.util.FileUtils;
import com.bmwi.driversguide.china.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class IllustrationViewModel extends BaseObservable {

    private Context context;
    private PictureSearchEntry entry;
    private Bitmap image;
    private PictureSearchHotspot selectedHotspot;
    private boolean imageLoaded;
    private AnalyticsActions articleTracker;
    private HotspotAdapter hotspotAdapter;

    /**
     * Picasso holds targets only weakly, so keeping the callback in a field keeps it reachable
     * while a load is in progress.
     */
    private final Target imageTarget;
    private HotspotViewHolder.HotspotClickListener hotspotListener;

    IllustrationViewModel(Context context, AnalyticsActions articleTracker) {
        this.context = context;
        this.articleTracker = articleTracker;

        this.imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                IllustrationViewModel.this.setImage(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // A failed load still goes through setImage, so imageLoaded becomes true and the
                // image is shown as visible with no bitmap.
                IllustrationViewModel.this.setImage(null);
                Timber.e("Failed to load illustration");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        this.hotspotListener = hotspot -> setSelectedHotspot(hotspot);
    }

    /**
     * Needs a non-null entry. The file path is resolved as the manual's directory for its VIN,
     * then that directory's illustration subdirectory, then the entry's relative image path.
     */
    private void loadImage() {
        File sdCard = FileUtils.getIllustrationDirectory(FileUtils.getManualDirectory(context, entry.getManual().getVin()));

        File imgFile = new File(sdCard, entry.getImagePath());
        RequestCreator requestBuilder = Picasso.get().load(imgFile);
        requestBuilder.noPlaceholder();
        requestBuilder.noFade();
        requestBuilder.into(imageTarget);
    }

    void setEntry(PictureSearchEntry entry) {
        this.entry = entry;

        // The bindings are notified before the image load starts, so the hotspot list can update
        // while the bitmap is still loading.
        notifyPropertyChanged(BR.adapter);
        notifyPropertyChanged(BR.hotspots);
        loadImage();
    }

    @Bindable
    public int getImageVisibility() {
        // Stays GONE until setImage has run once, whether the load succeeded or failed.
        return imageLoaded ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public List<PictureSearchHotspot> getHotspots() {
        // Throws NullPointerException if the binding reads it before setEntry has been called.
        return entry.getHotspots();
    }

    @Bindable
    public Bitmap getImage() {
        return image;
    }

    @Bindable
    public PictureSearchHotspot getSelectedHotspot() {
        return selectedHotspot;
    }

    @Bindable
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new LinearLayoutManager on every read, so no two bindings share one instance.
        return new LinearLayoutManager(context);
    }

    private void setSelectedHotspot(PictureSearchHotspot selectedHotspot) {
        this.selectedHotspot = selectedHotspot;

        notifyPropertyChanged(BR.pressedRowHotspot);
    }

    /**
     * Analytics are recorded only for ARTICLE targets. A null intent is only logged, and nothing
     * is started.
     */
    public void onHotspotClicked(PictureSearchHotspot hotspot) {
        HotspotTarget hotspotTarget = HotspotTarget.fromHotspot(hotspot);
        Intent intent = hotspotTarget.createIntent(context, hotspot);
        if (intent != null) {
            if (hotspotTarget == HotspotTarget.ARTICLE) {
                articleTracker.trackSearchByIllustration(hotspot);
            }
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so with any other context the
            // activity starts without the custom animation.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.activity_slide_left_right, R.anim.activity_exit_anim);
            }
        } else {
            Timber.e("Failed to create an intent for hotspot with target " + hotspot.getTarget());
        }
    }

    void setImage(Bitmap image) {
        this.image = image;
        this.imageLoaded = true;

        notifyPropertyChanged(BR.illustration);
        notifyPropertyChanged(BR.contentVisibility);
    }

    /**
     * Each read builds a new adapter and replaces the field, so updateHotspot always acts on the
     * adapter created most recently.
     */
    @Bindable
    public HotspotAdapter getHotspotAdapter() {
        hotspotAdapter = new HotspotAdapter(entry.getHotspots(), articleTracker, hotspotListener);
        return hotspotAdapter;
    }

    /**
     * hotspotAdapter stays null until getHotspotAdapter has been read at least once; calling this
     * method earlier throws NullPointerException.
     */
    public void updateHotspot(boolean isSelected, PictureSearchHotspot pictureHotspot) {
        hotspotAdapter.setSelected(isSelected, pictureHotspot);
    }
}
