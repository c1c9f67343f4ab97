/*
 * Wraps one Animation as a manual list item. Title, subtitle and teaser image come from the
 * animation. Opening it resolves a local video path through AnimationMapper into an intent for
 * VideoPlayerActivity. open and onActivityResult pass the start of playback and the playback
 * progress to analytics.
 */
package com.sysalio.driversguide.model.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.ui.VideoPlayerActivity;
import com.sysalio.driversguide.util.AnimationMapper;
import com.sysalio.driversguide.util.FileUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class AnimationItem extends ManualItem {

    private Animation animation;

    public AnimationItem(Animation animation) {
        this.animation = animation;
    }

    @Override
    public String getTitle() {
        return animation.getTitle();
    }

    @Override
    public File getFile(Context context) {
        // Returns null when the animation has no image path. Otherwise the image is looked up by
        // name in the teasers folder under the cache directory for the animation's manual VIN.
        if (!hasFile()) return null;

        String filename = animation.getImagePath();
        File cacheDir = FileUtils.getCacheDirectory(context, animation.getManual().getVin());
        File teasersFolder = FileUtils.getTeasersDirectory(cacheDir);
        return new File(teasersFolder, filename);
    }

    @Override
    public boolean hasFile() {
        return animation.getImagePath() != null;
    }

    @Override
    public boolean isUnavailable(){
        // An animation without a video URL counts as unavailable, even when it has a teaser image.
        return animation.getVideoUrl() == null;
    }

    @Override
    public Single<Intent> createIntent(Context context) {
        // The path is resolved on the io scheduler and the intent is delivered on the main thread.
        // The player gets the path from the "Video Path" extra.
        return AnimationMapper.mapToVideoPath(context, animation)
                .map(path -> {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("Video Path", path);
                    return intent;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getSubtitle() {
        return animation.getSubtitle();
    }

    @Override
    public void open(AnalyticsActions analytics) {
        analytics.trackAnimationStarted(animation);
    }

    @Override
    public void onActivityResult(AnalyticsActions analytics, int resultCode, Intent data) {
        // Progress is tracked only for RESULT_OK. A missing position or length extra counts as 0.
        if (resultCode == Activity.RESULT_OK) {
            long playerPositionMs = data.getLongExtra("playerPositionMs", 0);
            long videoLengthMs = data.getLongExtra("videoLengthMs", 0);
            analytics.trackAnimationProgress(animation, playerPositionMs, videoLengthMs);
        }
    }
}
