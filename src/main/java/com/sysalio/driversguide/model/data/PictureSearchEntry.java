/*
 * Stores one picture-search image of a manual: its source, image file and size, a title id that
 * classifies the view, and an eagerly loaded collection of hotspots on the image. The front, rear
 * and panoramic checks look for a marker inside the title id. Manual.getInteriorImagePath uses the
 * panoramic check to find the interior image. Hotspots are added only when unique, and are read
 * either all together or filtered to the visible ones.
 */
package com.sysalio.driversguide.model.data;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sysalio.driversguide.util.HotspotUtilKt;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable
@SuppressWarnings("unused")
public class PictureSearchEntry implements Serializable {

    @SuppressWarnings({"FieldCanBeLocal"})
    @DatabaseField(foreign = true)
    private Manual mManual;

    @Keep
    @SuppressWarnings({"FieldCanBeLocal"})
    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField
    private String mTitleId;

    @DatabaseField
    private String mName;

    @DatabaseField
    private String mTargetSource;

    @DatabaseField
    private String mImagePath;

    @DatabaseField
    private float mImageHeight;

    @DatabaseField
    private float mImageWidth;

    @ForeignCollectionField(eager = true)
    private Collection<PictureSearchHotspot> mHotspots;

    /**
     * The no-argument constructor leaves mHotspots null. The hotspot methods therefore need the
     * database layer to fill that collection first.
     */
    @Keep
    public PictureSearchEntry(){
    }

    public void setImageHeight(float imageHeight) {
        mImageHeight = imageHeight;
    }

    public void setImageWidth(float imageWidth) {
        mImageWidth = imageWidth;
    }

    public float getImageHeight(){
        return mImageHeight;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public float getImageWidth() {
        return mImageWidth;
    }

    public Manual getManual() {
        return mManual;
    }

    public String getName() {
        return mName;
    }

    public String getTargetSource(){
        return mTargetSource;
    }

    /**
     * A substring match, so any title id that contains the marker counts. A null or empty id is
     * never a view.
     */
    public boolean isFrontView(){
        return !TextUtils.isEmpty(mTitleId) && mTitleId.contains("gfx__exterior__front__view");
    }

    public boolean isRearView(){
        return !TextUtils.isEmpty(mTitleId) && mTitleId.contains("gfx__exterior__rear__view");
    }

    public boolean isPanoramicView(){
        return !TextUtils.isEmpty(mTitleId) && mTitleId.contains("gfx__interior__panoramic__view");
    }

    public PictureSearchEntry(@NonNull Manual manual, @NonNull String targetSource) {
        mManual = manual;
        mTargetSource = targetSource;

        mHotspots = new ArrayList<>();
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }


    public void setName(String name) {
        mName = name;
    }

    public void setTitleId(String titleId) {
        mTitleId = titleId;
    }

    public void addHotspot(PictureSearchHotspot hotspot) {
        // A hotspot is added only when HotspotUtilKt.isHotspotUnique accepts it against the
        // current collection. Otherwise it is dropped silently.
        if (HotspotUtilKt.isHotspotUnique(mHotspots, hotspot)) {
            mHotspots.add(hotspot);
        }
    }

    public List<PictureSearchHotspot> getHotspots() {
        // Replaces a collection that is not a List with an ArrayList copy, so later addHotspot
        // calls go to that copy.
        if (!(mHotspots instanceof List)) {
            mHotspots = new ArrayList<>(mHotspots);
        }
        return (List<PictureSearchHotspot>) mHotspots;
    }

    /**
     * Builds a new list on each call, keeping the hotspots that are not hidden in their stored
     * order. Changes to this list do not affect the entry.
     */
    public List<PictureSearchHotspot> getVisibleHotspots() {
        List<PictureSearchHotspot> hotspots = new ArrayList<>();
        for (PictureSearchHotspot hotspot : getHotspots()) {
            if (!hotspot.isHidden()) {
                hotspots.add(hotspot);
            }
        }
        return hotspots;
    }
}
