package com.sysalio.driversguide.model.data;

/**
 * One video to download for an animation: the remote url and the name of the local file.
 */
public class AnimationFile {

    private Animation mAnimation;
    private String mFileName;
    private String mUrl;

    public AnimationFile(Animation animation, String fileName, String url) {
        mAnimation = animation;
        mFileName = fileName;
        mUrl = url;
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getUrl() {
        return mUrl;
    }
}
