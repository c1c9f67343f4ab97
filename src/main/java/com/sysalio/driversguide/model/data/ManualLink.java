package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A link of a manual's home screen: a section of the manual, the PDF manuals or the additional
 * videos. The target is the key by which a link is found again.
 */
@DatabaseTable
public class ManualLink implements Serializable {

    /**
     * Kept so the database can assign the generated id that entries refer to; code does not set
     * it.
     */
    @Keep
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @DatabaseField(generatedId = true)
    private int mId;

    @DatabaseField(foreign = true)
    private Manual mManual;

    @DatabaseField
    private String mTarget;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mUrl;

    @DatabaseField
    private String mPath;

    public ManualLink() {
    }

    public ManualLink(String target, Manual manual) {
        mTarget = target;
        mManual = manual;
    }

    public void setManual(Manual manual) {
        mManual = manual;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getPath() {
        return mPath;
    }
}
