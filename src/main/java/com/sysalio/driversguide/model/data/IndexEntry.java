package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One entry of a manual's keyword index, as listed by the text search: a title and the article it
 * points to.
 */
@DatabaseTable
public class IndexEntry implements Serializable {

    /**
     * Ties the row to its manual, for the manual's eager collection of index entries.
     */
    @SuppressWarnings("unused")
    @DatabaseField(foreign = true)
    private Manual mManual;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mTarget;

    /**
     * For the database, which creates rows through it.
     */
    @Keep
    public IndexEntry() {
    }

    public IndexEntry(Manual manual, String title, String target) {
        mManual = manual;
        mTitle = title;
        mTarget = target;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTarget() {
        return mTarget;
    }
}
