package com.sysalio.driversguide.model.data;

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

    public String getTitle() {
        return mTitle;
    }

    public String getTarget() {
        return mTarget;
    }

    public boolean isHidden() {
        return mHidden;
    }
}
