package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One video of a manual. The video url is the remote file; the local path, relative to the
 * manual's folder, is set once the video has been downloaded and stays null until then.
 */
@DatabaseTable
public class Animation implements Serializable {

    /**
     * Kept so the database can assign the generated id that updates of the local path need; code
     * does not set it.
     */
    @Keep
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @DatabaseField(generatedId = true)
    private int mId;

    // Refreshed when an animation is read on its own, because analytics reads the manual's
    // fields through it.
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Manual mManual;

    @DatabaseField
    private String mTitle;

    @DatabaseField
    private String mSubtitle;

    @DatabaseField
    private String mName;

    @DatabaseField
    private String mImagePath;

    @DatabaseField
    private String mVideoUrl;

    @DatabaseField
    private String mLocalPath;

    public Manual getManual() {
        return mManual;
    }

    public void setManual(Manual manual) {
        mManual = manual;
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

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }
}
