package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One entry of a manual's table of contents or of a section list, with its teaser, the article it
 * opens and its sub-entries. The uid is the number by which screens pass an entry on.
 */
@DatabaseTable
public class ManualEntry implements Serializable {

    /**
     * Kept so the database can assign the generated id that sub-entries refer to; code does not
     * set it.
     */
    @Keep
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField(foreign = true)
    private Manual mManual;

    /**
     * Ties a top-level entry to its manual, for the manual's eager collection of entries; null on
     * a sub-entry, which is listed only under its entry.
     */
    @SuppressWarnings("unused")
    @DatabaseField(foreign = true)
    private Manual mTopLevelManual;

    /**
     * Ties a sub-entry to its entry, for the eager collection of sub-entries.
     */
    @SuppressWarnings("unused")
    @DatabaseField(foreign = true)
    private ManualEntry mParentEntry;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ManualLink mParentLink;

    @DatabaseField
    private int mUid;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mSubtitle;

    @DatabaseField
    private String mImagePath;

    @DatabaseField
    private String mArticleId;

    // Starts as an empty list, so an entry built in code has no sub-entries rather than none at
    // all.
    @ForeignCollectionField(eager = true)
    private Collection<ManualEntry> mSubEntries = new ArrayList<>();

    /**
     * For the database, which creates rows through it.
     */
    @Keep
    public ManualEntry() {
    }

    /**
     * An entry of the section behind the link; without a parent entry it is a top-level entry of
     * the manual.
     */
    public ManualEntry(Manual manual, ManualLink parentLink, ManualEntry parentEntry, int uid) {
        mManual = manual;
        mTopLevelManual = parentEntry == null ? manual : null;
        mParentLink = parentLink;
        mParentEntry = parentEntry;
        mUid = uid;
    }

    public Manual getManual() {
        return mManual;
    }

    public ManualLink getParentLink() {
        return mParentLink;
    }

    public int getUid() {
        return mUid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getArticleId() {
        return mArticleId;
    }

    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    public List<ManualEntry> getSubEntries() {
        if (!(mSubEntries instanceof List)) {
            mSubEntries = new ArrayList<>(mSubEntries);
        }
        return (List<ManualEntry>) mSubEntries;
    }
}
