package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One hotspot on a picture-search image: its position in image pixels, its id, name and title,
 * the article it opens, and whether it is hidden from the hotspot list.
 */
@DatabaseTable
public class PictureSearchHotspot implements Serializable {

    /**
     * Ties the row to its picture-search entry, for the entry's eager collection of hotspots.
     */
    @SuppressWarnings("unused")
    @DatabaseField(foreign = true)
    private PictureSearchEntry mPictureSearchEntry;

    @DatabaseField
    private String mId;

    @DatabaseField
    private float mX;

    @DatabaseField
    private float mY;

    @DatabaseField
    private String mName;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mTarget;

    @DatabaseField
    private boolean mHidden;

    /**
     * For the database, which creates rows through it.
     */
    @Keep
    public PictureSearchHotspot() {
    }

    public PictureSearchHotspot(PictureSearchEntry pictureSearchEntry, String id, float x, float y) {
        mPictureSearchEntry = pictureSearchEntry;
        mId = id;
        mX = x;
        mY = y;
    }

    public String getId() {
        return mId;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }
}
