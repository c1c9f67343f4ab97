package com.sysalio.driversguide.util;

import android.content.Context;
import android.net.Uri;

import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.AnimationFile;

import java.io.File;

import io.reactivex.Single;

/**
 * Where an animation's video is played from and downloaded to: the downloaded file once the
 * animation has a local path (relative to its manual's folder), else the video URL; a download
 * names the file after the video asset.
 */
public final class AnimationMapper {

    private static final String VIDEO_EXTENSION = ".mp4";

    private AnimationMapper() {
    }

    public static Single<String> mapToVideoPath(Context context, Animation animation) {
        return Single.fromCallable(() -> {
            String localPath = animation.getLocalPath();
            if (localPath == null) {
                return animation.getVideoUrl();
            }
            File manualDir = FileUtils.getManualDir(context, animation.getManual().getVin());
            return Uri.fromFile(new File(manualDir.getPath() + localPath)).toString();
        });
    }

    public static Single<String> getVideoPath(Context context, Animation animation) {
        return mapToVideoPath(context, animation);
    }

    /**
     * The download of the animation's video: its URL, saved as "<asset>.mp4".
     */
    public static AnimationFile toAnimationFile(Animation animation) {
        String url = animation.getVideoUrl();
        return new AnimationFile(animation, Uri.parse(url).getLastPathSegment() + VIDEO_EXTENSION,
                url);
    }
}
