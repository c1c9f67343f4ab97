/*
 * Shows a car exterior as a ring of decoded frames, one per angle in angleSteps, and turns it by
 * touch, by timed animations and by a scripted intro, placing hotspots to match the frame.
 * setVehicleImages passes file paths keyed by angle to loadVehicleImages, whose background task
 * decodes them in angle order into bitmaps; once every frame is in and the intro has not been
 * shown, startIntroAnimation plays a timed script of swipes. Dragging maps horizontal distance to
 * currentPosition, and a release or the delayed reset runs animateToTarget, which drives
 * stepToward through an RxJava interval until the target frame is reached. Every frame change goes
 * through showImageAt, which coalesces swaps on the main thread. exteriorListener,
 * rotationListener and onBoardingListener must be set before these paths run.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.ui.home.illustration.HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.HotspotLayout;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BitmapUtils;
import com.bmwi.driversguide.china.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Exterior360HotspotImageView extends HotspotImageView {

    /**
     * Last angle reported while dragging; updatePositionFromTouch notifies and swaps the image
     * only when the folded angle differs from it, so moves within one 60 px step do no work.
     */
    private int lastAngle = -1;
    private SparseArray<String> vehicleImageUrls;
    private ImageLoadTask imageLoadTask;
    /**
     * Decoded frames in the same order as angleSteps, so bitmaps.get(i) is the image for
     * angleSteps.get(i); failed decodes stay as null entries to keep that alignment.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Told the angle shown while dragging and the angle an animateToTarget run is heading for.
     */
    public interface ExteriorViewChangeListener {
        void onAngleChanged(int newAngle);
    }

    /**
     * Brackets each scheduled swipe: onRotationStarted when scheduleSwipe begins,
     * onPositionChanged with the final angle and unfolded position (only once the intro is shown),
     * and onRotationEnded when the target frame is reached.
     */
    public interface RotationListener {
        void onRotationStarted();

        void onPositionChanged(int angle, int position);

        void onRotationEnded();
    }

    /**
     * onIntroStarted fires when all frames have loaded before the intro was shown; onIntroFinished
     * fires at the intro's DONE step or when the orientation changes.
     */
    public interface OnBoardingListener {
        void onIntroStarted();

        void onIntroFinished();
    }

    /* Part of the 360 rotating functionality */
    private List<Integer> angleSteps = HotspotLayout.anglesFor(HotspotLayout.GridSize.THIRTY_SIX);
    private Point touchPoint = new Point();
    /**
     * Touch x at ACTION_DOWN; drag distance is measured from it.
     */
    private int touchStartX;
    /**
     * Position at the start of the current drag or swipe; updatePositionFromTouch adds whole 60 px
     * steps to it.
     */
    private int basePosition;
    /**
     * Both positions start at the index of the getCurrentWidth angle plus a fixed offset. Every
     * lookup folds a position back into angleSteps with "% angleSteps.size()".
     */
    private int currentPosition = basePosition = angleSteps.indexOf(HotspotLayout.getCurrentWidth()) + 32508;
    /**
     * Frame index during a swipe, kept in 0..size-1 by wrapping.
     */
    private int frameIndex;
    /**
     * Net signed steps taken in the current swipe, never wrapped; it is added to currentPosition
     * at the end so the position keeps counting past a full turn.
     */
    private int frameOffset;
    /**
     * True from the first tick of a swipe until it reaches its target; touch and
     * startReleaseAnimation are ignored meanwhile.
     */
    private boolean animating;
    /**
     * ACTION_MOVE events since the last ACTION_DOWN; fewer than 10 at ACTION_UP counts as a tap
     * that snaps.
     */
    private int moveCount;
    private Disposable animationDisposable, frameDisposable;
    /**
     * Touch is ignored until this is true, and stepToward reveals hotspots and reports positions
     * only once it is.
     */
    private boolean introShown;
    private boolean landscape;
    private boolean interiorMode;
    /**
     * resetRunnable is the delayed animateToTarget posted on ACTION_UP; pendingImageUpdate is the
     * latest frame swap still waiting on the main thread.
     */
    private Runnable resetRunnable, pendingImageUpdate;
    /**
     * Written only by a release animation; while useTargetAngle is true, positionHotspot places
     * hotspots for the targetAngle frame rather than the frame on screen, until stepToward
     * finishes.
     */
    private int targetAngle;
    private boolean useTargetAngle;
    private RotationListener rotationListener;
    private ExteriorViewChangeListener exteriorListener;
    private OnBoardingListener onBoardingListener;

    public Exterior360HotspotImageView(Context context) {
        this(context, null);
    }

    public Exterior360HotspotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Exterior360HotspotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hotspots start hidden and are revealed once the intro is done or skipped.
        setHotspotsHidden(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // On detach, the pending reset and both tick streams stop and the decoded frames are
        // freed, and then any load still running is cancelled.
        cancelAnimations();
        cancelResetTimer();

        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        if (imageLoadTask != null) {
            if (!imageLoadTask.isCancelled()) {
                imageLoadTask.cancel(true);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        double width = getMeasuredWidth();
        double height = getMeasuredHeight();

        // The image size for the getCurrentWidth angle sets the aspect ratio the view is fitted
        // to.
        HotspotLayout.ImageSize size = HotspotLayout.getImageSize(HotspotLayout.getCurrentWidth());
        double aspectRatio = (double) size.getWidth() / (double) size.getHeight();
        double currentAspectRatio = (width / height);

        // On a phone in landscape the width is kept and the height follows the image, e.g. an
        // aspect of 16:9 and a width of 1920 give 1080. MINI builds shrink both to 70% when the
        // view's own aspect exceeds 1.95 and to 80% above 16:9, tested in that order since the
        // first range lies inside the second.
        if (landscape && !AppUtils.isTablet(getContext())) {
            double newWidth = width;
            double newHeight = (int) (width / aspectRatio);
            if (currentAspectRatio > 1.95 && AppBuildConfig.brand == Brand.MINI) {
                newWidth = width * 0.7f;
                newHeight *= 0.7f;
            } else if (currentAspectRatio > (16d / 9d) && AppBuildConfig.brand == Brand.MINI) {
                newWidth = width * 0.8f;
                newHeight *= 0.8f;
            }
            setMeasuredDimension((int) newWidth, (int) newHeight);
            // If the image ends up taller than the space given, a RelativeLayout parent is moved
            // up by a negative top margin of smart_view_buttons_size and layout runs again.
            if (newHeight > height) {
                final ViewParent parent = getParent();
                if (parent instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) parent;
                    ((ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams()).topMargin = -getResources().getDimensionPixelSize(R.dimen.smart_view_buttons_size);
                    requestLayout();
                }
            }
        } else {

            // Otherwise the image is fitted inside the box: a box wider than the image narrows, a
            // taller one shortens, e.g. 16:9 in a 1080x1920 box takes the else branch and gives
            // 1080x607.
            if ((aspectRatio < currentAspectRatio)) {
                width = (int) (height * aspectRatio);
            } else {
                height = (int) (width / aspectRatio);
            }

            setMeasuredDimension((int) width, (int) height);
        }
    }

    @Override
    protected void positionHotspot(PictureSearchHotspot hotspot) {
        // Hotspot geometry applies only to the 36-angle grid; with any other count hotspotPosition
        // keeps its last value.
        if (angleSteps.size() != HotspotLayout.GridSize.THIRTY_SIX.count) {
            return;
        }

        // The folded position is snapped to one of the two reference frames from
        // nearestFrameIndex, and hotspots are placed for that frame's image size and offset.
        int realAngleInDeg = angleSteps.get(currentPosition % angleSteps.size());
        int index = nearestFrameIndex(realAngleInDeg);
        if (useTargetAngle) {
            index = nearestFrameIndex(targetAngle);
        }
        int correctedAngle = angleSteps.get(index);
        HotspotLayout.ImageSize size = HotspotLayout.getImageSize(correctedAngle);
        float width = size.getWidth();
        float height = size.getHeight();
        // Hotspot coordinates are in that angle's image pixels; the scale maps them to the view,
        // the per-angle offset is scaled the same way, and the shared hotspotOffset is added last.
        float scaleX = getWidth() / width;
        float scaleY = getHeight() / height;
        Point offset = HotspotLayout.getOffsetFor(correctedAngle);
        float x = hotspot.getX() * scaleX + offset.x * scaleX + hotspotOffset;
        float y = hotspot.getY() * scaleY + offset.y * scaleY + hotspotOffset;
        hotspotPosition.x = (int) x;
        hotspotPosition.y = (int) y;
    }


    /**
     * Returns only one of two indexes: the getCurrentHeight frame when the angle is strictly
     * closer to it than to the getCurrentWidth angle and not beyond getCurrentWidth + 270, else
     * the getCurrentWidth frame. For example with those angles at 0 and 180, 100 gives diffs 100
     * and 80 and picks 180, while 300 is past 270 and picks 0.
     */
    private int nearestFrameIndex(int angle) {
        boolean nearestIsLeft;
        int left = HotspotLayout.getCurrentWidth();
        int right = HotspotLayout.getCurrentHeight();
        int leftIndex = angleSteps.indexOf(left);
        int rightIndex = angleSteps.indexOf(right);
        boolean isLeftOfHorizontalPoint = angle > HotspotLayout.getCurrentWidth() + 270;
        int diff_left = Math.abs(angle - HotspotLayout.getCurrentWidth());
        int diff_right = Math.abs(angle - HotspotLayout.getCurrentHeight());
        nearestIsLeft = diff_left > diff_right && !isLeftOfHorizontalPoint;
        return nearestIsLeft ? rightIndex : leftIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false while a swipe runs, before the intro is over or in interior mode leaves
        // the event unconsumed.
        if (animating || !introShown || interiorMode) {
            return false;
        }

        touchPoint.x = (int) event.getX();
        touchPoint.y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveCount = 0;
            touchStartX = touchPoint.x;
            startDrag();
            // The drag restarts from wherever the last swipe or drag left the position.
            basePosition = currentPosition;

            // A new touch cancels the reset posted by the previous release.
            cancelResetTimer();

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopDrag();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveCount++;
            updatePositionFromTouch();
        }

        // Hotspots see every event, including ACTION_UP before the snap and reset below.
        dispatchHotspotTouch(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            stopDrag();
            // Fewer than 10 moves is taken as a tap and snaps at once; either way the view turns
            // back through animateToTarget 1500 ms after release unless another touch comes first.
            // ACTION_CANCEL posts no reset.
            if (moveCount < 10) {
                snapToNearest();
            }
            //start delay for reset
            resetRunnable = () -> animateToTarget(false);
            postDelayed(resetRunnable, 1500);
        }

        return true;
    }

    /**
     * Turns to one of the two reference angles from getCurrentWidth and getCurrentHeight. With
     * flashAngle it flips: from one it goes to the other, strictly between them it goes to the
     * getCurrentWidth one, elsewhere to the getCurrentHeight one, always stepping RIGHT at 25 ms a
     * frame. Without it nearestFrameIndex picks the frame and directionTo the way, at 40 ms a
     * frame. The local targetAngle shadows the field, which only the flash branch writes.
     */
    private void animateToTarget(boolean flashAngle) {

        int nearestAngle = angleSteps.get(currentPosition % angleSteps.size());

        int left = HotspotLayout.getCurrentWidth();
        int farthest = HotspotLayout.getCurrentHeight();

        int leftIndex = angleSteps.indexOf(left);
        int farthestIndex = angleSteps.indexOf(farthest);

        int targetIndex = farthestIndex;
        int targetAngle = left;
        SwipeDirection flashSwipeDirection = null;
        if (flashAngle) {
            if (nearestAngle == farthest || nearestAngle == left) {
                if (nearestAngle == farthest) {
                    targetIndex = leftIndex;
                    targetAngle = left;
                } else {
                    targetIndex = farthestIndex;
                    targetAngle = farthest;
                }
            } else {
                if (nearestAngle < farthest && nearestAngle > left) {
                    targetIndex = leftIndex;
                    targetAngle = left;
                } else {
                    targetIndex = farthestIndex;
                    targetAngle = farthest;
                }
            }

            flashSwipeDirection = SwipeDirection.RIGHT;
            this.targetAngle = targetAngle;
            cancelResetTimer();
        } else {
            targetIndex = nearestFrameIndex(nearestAngle);

            if (targetIndex == farthestIndex) {
                targetAngle = farthest;
            }
        }

        // exteriorListener must be set; it learns the goal angle before the first frame moves.
        exteriorListener.onAngleChanged(targetAngle);
        int duration = flashAngle ? 25 : 40;
        scheduleSwipe(currentPosition, targetIndex, duration, flashSwipeDirection);
    }

    /**
     * Ignored while a swipe runs. Hotspots are hidden here, and useTargetAngle keeps them placed
     * for the goal frame until stepToward clears it.
     */
    public void startReleaseAnimation(boolean releasing) {
        if (releasing && !animating) {
            setHotspotsHidden(true);
            useTargetAngle = true;
            animateToTarget(true);
        }
    }

    private void cancelResetTimer() {
        if (resetRunnable != null) {
            removeCallbacks(resetRunnable);
        }
    }

    private void updatePositionFromTouch() {
        // Each full 60 px of drag moves one frame and dragging toward smaller x raises the
        // position, e.g. base 32508 and a drag from x=500 to x=380 gives 32508 + 2 = 32510. The
        // result is clamped to 0..65000, and the image changes only strictly inside that range.
        currentPosition = Math.abs(basePosition + (touchStartX - touchPoint.x) / 60);

        if (currentPosition < 0) {
            currentPosition = 0;
        }

        if (currentPosition > 65000) {
            currentPosition = 65000;
        }

        if (currentPosition > 0) {
            if (currentPosition < 65000) {
                int realAngleInDeg = angleSteps.get(currentPosition % angleSteps.size());
                if (lastAngle != realAngleInDeg) {
                    lastAngle = realAngleInDeg;
                    exteriorListener.onAngleChanged(realAngleInDeg);

                    showImageAt(currentPosition % angleSteps.size());
                    invalidate();
                }
            }
        }
    }

    public enum SwipeDirection {
        LEFT,
        RIGHT
    }

    /**
     * Starts a tick stream whose first tick comes at once and then every duration ms on the main
     * thread; each tick calls stepToward, which disposes the stream when endIndex is reached.
     * startIndex is folded to a frame index and frameOffset starts at zero so the net steps can be
     * added to the unfolded position. rotationListener must be set.
     */
    private void scheduleSwipe(final int startIndex, final int endIndex, int duration, SwipeDirection swipeDirection) {

        frameIndex = startIndex % angleSteps.size();
        frameOffset = 0;
        basePosition = currentPosition;
        rotationListener.onRotationStarted();

        frameDisposable = Observable.interval(0L, duration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> stepToward(endIndex, swipeDirection));
    }

    /**
     * LEFT raises frameIndex and RIGHT lowers it. The first two cases cover the wrap between the
     * reference frames: heading for the getCurrentWidth frame from above the getCurrentHeight one
     * goes LEFT, heading for the getCurrentHeight frame from below the getCurrentWidth one goes
     * RIGHT. Otherwise the index moves toward the target, e.g. 5 to 9 goes LEFT and 9 to 5 goes
     * RIGHT.
     */
    private SwipeDirection directionTo(final int targetIndex) {
        int left = HotspotLayout.getCurrentWidth();
        int right = HotspotLayout.getCurrentHeight();
        int leftIndex = angleSteps.indexOf(left);
        int rightIndex = angleSteps.indexOf(right);
        SwipeDirection direction;
        if (leftIndex == targetIndex && frameIndex > rightIndex) {
            direction = SwipeDirection.LEFT;
        } else if (rightIndex == targetIndex && frameIndex < leftIndex) {
            direction = SwipeDirection.RIGHT;
        } else if (frameIndex < targetIndex) {
            direction = SwipeDirection.LEFT;
        } else {
            direction = SwipeDirection.RIGHT;
        }
        return direction;
    }

    /**
     * Runs on each tick: it moves one frame, or once frameIndex equals the target it ends the
     * swipe. Without a forced direction, directionTo is asked again on every tick.
     */
    private void stepToward(final int targetIndex, SwipeDirection forceDirection) {
        animating = true;

        if (frameIndex != targetIndex) {
            SwipeDirection swipeDirection = forceDirection != null ? forceDirection : directionTo(targetIndex);
            if (swipeDirection == SwipeDirection.RIGHT) {
                frameIndex--;
                frameOffset--;

                // A step that wraps counts like any other, as positions fold by the frame count.
                if (frameIndex < 0) {
                    frameIndex = angleSteps.size() - 1;
                }
            } else if (swipeDirection == SwipeDirection.LEFT) {
                frameIndex++;
                frameOffset += 1;

                if (frameIndex >= angleSteps.size()) {
                    frameIndex = 0;
                }
            }

            showImageAt(frameIndex);
        } else {
            // The net step count is added to the unfolded position, e.g. from 32543 (index 35 of
            // 36) two LEFT steps wrap to index 1 and give 32545, which also folds to 1.
            currentPosition += frameOffset;
            animating = false;
            if (introShown) {
                setHotspotsHidden(false);
                int realAngleInDeg = angleSteps.get(currentPosition % angleSteps.size());
                rotationListener.onPositionChanged(realAngleInDeg, currentPosition);
                invalidate();
            }

            rotationListener.onRotationEnded();

            if (frameDisposable != null) {
                if (!frameDisposable.isDisposed()) {
                    frameDisposable.dispose();
                }
            }

            useTargetAngle = false;
        }
    }

    /**
     * Swaps are posted to the main thread and each call removes the previous one not yet run, so
     * rapid changes apply only the latest frame. Nothing happens while no frames are loaded, a
     * null frame goes to setImageBitmap as is, and setHasHotspot tells whether that angle has
     * hotspots.
     */
    private void showImageAt(final int index) {
        if (pendingImageUpdate != null) {
            removeCallbacks(pendingImageUpdate);
        }
        pendingImageUpdate = () -> {
            if (bitmaps.isEmpty()) {
                return;
            }
            int realAngleInDeg = angleSteps.get(index);
            setImageBitmap(bitmaps.get(index));
            setHasHotspot(HotspotLayout.isValidAngle(realAngleInDeg));
        };
        post(pendingImageUpdate);
    }

    /* 360 rotating implementation END */

    public void setCurrentPosition(int newPosition) {
        // Negative positions are ignored; the frame on screen is not changed here, only a redraw
        // is requested.
        if (newPosition < 0) {
            return;
        }

        currentPosition = newPosition;
        invalidate();
    }


    public void setRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    public void setExteriorViewChangeListener(ExteriorViewChangeListener listener) {
        exteriorListener = listener;
    }


    public void setOnBoardingListener(OnBoardingListener listener) {
        onBoardingListener = listener;
    }

    /**
     * Until the intro counts as shown, hotspots stay hidden and touch is ignored.
     */
    public void setHasShownIntroAnimation(boolean hasShownIntroAnimation) {
        introShown = hasShownIntroAnimation;
        setHotspotsHidden(!hasShownIntroAnimation);
    }

    /**
     * A change of orientation ends any intro or swipe and counts the intro as shown. In every case
     * the frame for the current position is shown again, looked up through its angle.
     */
    public void setIsLandscape(boolean newLandscape) {
        if (landscape != newLandscape) {
            cancelAnimations();
            introShown = true;

            if (onBoardingListener != null) {
                onBoardingListener.onIntroFinished();
            }

            setHotspotsHidden(false);
            invalidate();
        }

        landscape = newLandscape;

        int realAngleInDeg = angleSteps.get(currentPosition % angleSteps.size());
        showImageAt(angleSteps.indexOf(realAngleInDeg));
        invalidate();
    }

    /**
     * Hotspots toggle only when the mode actually changes; onTouchEvent ignores touch while
     * interiorMode is set.
     */
    public void setInteriorVisible(boolean interiorVisible) {
        if (interiorMode != interiorVisible) {
            setHotspotsHidden(interiorVisible);
        }
        interiorMode = interiorVisible;
    }

    /**
     * Urls are keyed by angle in degrees; loading replaces every frame.
     */
    public void setVehicleImages(SparseArray<String> vehicleAngleUrls) {
        this.vehicleImageUrls = vehicleAngleUrls;
        loadVehicleImages();
        invalidate();
    }


    /* 360 intro implementation */
    static class AnimationStep {

        enum StepAction {UP, WAIT, RIGHT, LEFT, CENTER, DOWN, DONE}

        /**
         * duration is the delay before the action runs, not how long the action lasts.
         */
        StepAction action;
        int duration;

        AnimationStep(int duration, StepAction action) {
            this.duration = duration;
            this.action = action;
        }

        StepAction getAction() {
            return action;
        }

        int getDuration() {
            return duration;
        }
    }

    private void startIntroAnimation() {
        // concatMap waits out each step's delay before the next begins, so the steps fire at 0,
        // 750, 1100, 1850, 2100, 3600, 3850, 4600, 4850, 5600 and 5600 ms: RIGHT at 1100, LEFT at
        // 2100, CENTER at 3850 and DONE at 5600. The gaps after each swipe give its frame stream
        // time to run, and runAnimationStep handles each step on the main thread.
        animationDisposable = Observable.fromArray(
                new AnimationStep(0, AnimationStep.StepAction.UP),
                new AnimationStep(750, AnimationStep.StepAction.WAIT),
                new AnimationStep(350, AnimationStep.StepAction.RIGHT),
                new AnimationStep(750, AnimationStep.StepAction.WAIT),
                new AnimationStep(250, AnimationStep.StepAction.LEFT),
                new AnimationStep(1500, AnimationStep.StepAction.WAIT),
                new AnimationStep(250, AnimationStep.StepAction.CENTER),
                new AnimationStep(750, AnimationStep.StepAction.WAIT),
                new AnimationStep(250, AnimationStep.StepAction.DOWN),
                new AnimationStep(750, AnimationStep.StepAction.WAIT),
                new AnimationStep(0, AnimationStep.StepAction.DONE))
                .concatMap(step -> Observable.just(step).delay(step.getDuration(), TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(this::runAnimationStep);
    }

    private void runAnimationStep(AnimationStep step) {

        // RIGHT lowers the frame toward the getLeftAngle frame at 40 ms a step, LEFT raises it
        // toward the getRightAngle frame at 65 ms, and CENTER lowers it to the getCurrentWidth
        // frame at 85 ms; UP, DOWN and WAIT change nothing. DONE needs onBoardingListener set, and
        // disposing both streams there also stops a frame stream still running.
        switch (step.getAction()) {
            case RIGHT:
                int left = HotspotLayout.getLeftAngle();
                int index = angleSteps.indexOf(left);
                scheduleSwipe(currentPosition, index, 40, SwipeDirection.RIGHT);

                break;
            case LEFT:
                int right = HotspotLayout.getRightAngle();
                int rightIndex = angleSteps.indexOf(right);
                scheduleSwipe(currentPosition, rightIndex, 65, SwipeDirection.LEFT);
                break;
            case CENTER:
                int centerAngle = HotspotLayout.getCurrentWidth();
                int centerIndex = angleSteps.indexOf(centerAngle);
                scheduleSwipe(currentPosition, centerIndex, 85, SwipeDirection.RIGHT);
                break;
            case UP:
                break;
            case DOWN:
                break;
            case DONE:

                introShown = true;

                onBoardingListener.onIntroFinished();
                setHotspotsHidden(false);

                cancelAnimations();
                invalidate();
                break;
        }
    }


    /**
     * Only the two streams are stopped; animating, frameOffset and currentPosition are left as
     * they are.
     */
    private void cancelAnimations() {
        if (animationDisposable != null) {
            if (!animationDisposable.isDisposed()) {
                animationDisposable.dispose();
            }
        }

        if (frameDisposable != null) {
            if (!frameDisposable.isDisposed()) {
                frameDisposable.dispose();
            }
        }
    }
    /* 360 intro implementation END */

    /**
     * Loads the image files asynchronously and notifies the listener.
     */
    private void loadVehicleImages() {
        // Cancelling the earlier task keeps its results out of bitmaps, since a cancelled
        // AsyncTask skips onPostExecute.
        if (imageLoadTask != null) {
            imageLoadTask.cancel(true);
        }

        Bitmap shown = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
        for (Bitmap bitmap : bitmaps) {
            // Remove old bitmaps from memory! The one on screen stays until a frame replaces it.
            if (bitmap != null && bitmap != shown) {
                bitmap.recycle();
            }
        }
        // bitmaps is emptied before the size check, so with a wrong number of urls no frames
        // remain and showImageAt does nothing.
        bitmaps.clear();

        List<Integer> realAngles = HotspotLayout.anglesFor(HotspotLayout.GridSize.THIRTY_SIX);
        if (vehicleImageUrls.size() != HotspotLayout.GridSize.THIRTY_SIX.count) {
            return;
        }

        List<String> urls = new ArrayList<>();

        // Urls are collected in the same angle order as angleSteps, which fixes each angle's
        // bitmap index.
        for (Integer angle : realAngles) {
            String imageFile = vehicleImageUrls.get(angle);
            urls.add(imageFile);
        }

        imageLoadTask = new ImageLoadTask(loadedBitmapFiles -> {
            bitmaps.addAll(loadedBitmapFiles);
            // The intro starts only when all 36 frames are in and it has not been shown yet; a
            // file that does not decode leaves its frame empty. onBoardingListener must be set.
            if (bitmaps.size() == HotspotLayout.GridSize.THIRTY_SIX.count && !introShown) {
                onBoardingListener.onIntroStarted();
                startIntroAnimation();
            }
        });

        // Decoding runs on AsyncTask's background thread; the listener then runs on the main
        // thread.
        imageLoadTask.execute(urls.toArray(new String[urls.size()]));
    }

    /**
     * Decodes the given files in order and passes the list, one entry per file, to the listener
     * when done.
     */
    private static class ImageLoadTask extends AsyncTask<String, Void, List<Bitmap>> {
        private ImagesLoadedListener listener;

        interface ImagesLoadedListener {
            void onImagesLoaded(List<Bitmap> loadedBitmapFiles);
        }

        ImageLoadTask(ImagesLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        protected List<Bitmap> doInBackground(String... filenames) {
            // Entries follow file order and null marks a failure, so each result's index matches
            // its file.
            List<Bitmap> loadedBitmapFiles = new ArrayList<>();
            if (filenames != null) {
                for (String fileName : filenames) {
                    try {
                        loadedBitmapFiles.add((BitmapUtils.fixOrientation(BitmapFactory.decodeFile(fileName))));
                    } catch (NullPointerException e) {
                        // A NullPointerException leaves the frame empty, as a file that does not decode.
                        loadedBitmapFiles.add(null);
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the file is decoded at half width and height (a
                        // quarter of the pixels) without the orientation fix. If that also fails,
                        // the frame stays empty, so later indexes keep their angles.
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;

                            loadedBitmapFiles.add((BitmapFactory.decodeFile(fileName, options)));
                        } catch (Exception | OutOfMemoryError e1) {
                            Timber.w(e1, "Could not load image!");
                            loadedBitmapFiles.add(null);
                        }
                    }
                }
            }

            return loadedBitmapFiles;
        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            super.onPostExecute(result);

            // The listener is optional; with none set the decoded frames are dropped.
            if (listener != null) {
                listener.onImagesLoaded(result);
            }
        }
    }
}
