package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A bookmarked place in a manual: the VIN of the manual, the title shown, and the reference to
 * the place as "file#anchor".
 */
@DatabaseTable
public class Bookmark {

    /**
     * Kept so the database can assign the generated id; code does not set it.
     */
    @Keep
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField
    private String mVin;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mReference;

    /**
     * For the database, which creates rows through it.
     */
    @Keep
    public Bookmark() {
    }

    public Bookmark(String vin, String title, String reference) {
        mVin = vin;
        mTitle = title;
        mReference = reference;
    }

    /**
     * The place as "file#anchor".
     */
    public String getLink() {
        return mReference;
    }
}
