package com.sysalio.driversguide.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.api.ProgressResponseBody;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.AnimationFile;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.util.AnimationMapper;
import com.sysalio.driversguide.util.FileUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import okio.BufferedSink;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Service which takes care of actually downloading files and placing them appropriately.
 * This handles progress reports, cancellations by the UI and download failures.
 *
 * The service expects a download ID and VIN via the supplied intent and will look up the
 * associated objects in a registry instance to ensure the UI gets updated with the right
 * progress.
 */
public class AnimationDownloadService extends IntentService {

    /**
     * All three timeouts are in seconds and are applied to the client in onCreate.
     */
    private static final int REQUEST_READ_TIMEOUT = 60;
    private static final int REQUEST_CONNECT_TIMEOUT = 60;
    private static final int REQUEST_WRITE_TIMEOUT = 60;
    /**
     * Total progress runs from 0 to 1000. The files share 0 to 998, and 1000 is sent only after
     * the manual has been saved.
     */
    private static final int MAX_PROGRESS = 1000;
    /**
     * 12 * 1024 * 1024 bytes, taken as the file size when the server sends no content length.
     * Reads past it are clamped to the file's end value.
     */
    private static final long ENSURED_CAPACITY = 12582912L;

    DownloadRegistry downloadRegistry;
    ManualRepository manualProvider;

    /**
     * State for one intent. IntentService handles one intent at a time on its worker thread, so
     * these fields are overwritten between downloads rather than shared.
     */
    private UUID downloadId;
    private OkHttpClient httpClient;
    private Manual manual;
    private File animationDir;
    private File downloadDir;
    private int startProgress;
    private int endProgress;
    private BehaviorSubject<Integer> progressSubject;
    private boolean cancelled;

    public AnimationDownloadService() {
        super("AnimationDownloadService");
    }

    /**
     * The extra keys must match those read in onHandleIntent. Only the VIN is passed, and the
     * manual is loaded again there.
     */
    public static Intent createIntent(Context context, UUID downloadId, Manual manual) {
        Intent intent = new Intent(context, AnimationDownloadService.class);
        intent.putExtra(AnimationDownloadService.class.getSimpleName() + ".uuid", downloadId);
        intent.putExtra(AnimationDownloadService.class.getSimpleName() + ".vin", manual.getVin());
        return intent;
    }

    /**
     * Existing files are cleared so only this run's animations remain. A failed mkdirs is only
     * logged; the first createNewFile then throws IOException, and the run ends through
     * onDownloadError.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private File prepareAnimationDir() {
        File animationDirectory = FileUtils.getAnimationDir(animationDir);
        if (animationDirectory.exists()) {
            //clean the old animations
            FileUtils.clearDirectory(animationDirectory);
            Timber.d("Animation folder purged of past files", new Object[0]);
        } else {
            if (animationDirectory.mkdirs()) {
                Timber.d("Animation folder created", new Object[0]);
            } else {
                Timber.w("Animation folder could not be created");
            }
        }
        return animationDirectory;
    }

    private void downloadAnimations() {
        // Values from the success observable are stored as the cancelled flag that checkCancelled
        // reads.
        @SuppressWarnings("FeatureEnvy") Disposable callbackSubscription = downloadRegistry
                .getSuccessObservable(downloadId)
                .subscribe(cancelled -> this.cancelled = cancelled, throwable -> {
                    Timber.e(throwable, "Error retrieving download status");
                });

        try {
            // animationDir holds the manual directory, not the animation folder; the folder itself
            // is downloadDir.
            animationDir = FileUtils.getManualDir(this, manual.getVin());
            downloadDir = prepareAnimationDir();

            List<AnimationFile> list = buildAnimationList();
            // Example: 3 animations give each file 332 points within 0 to 998. The manual must be
            // saved after this call so the local paths set on each animation are persisted.
            downloadFiles(list, 0, MAX_PROGRESS - 2);

            //everything done, save the manual and report completion
            manualProvider.saveManual(manual);
            progressSubject.onNext(MAX_PROGRESS);
            Timber.d("Successfully downloaded all animations", new Object[0]);

            //and we're finished. Let registry know we're done
            downloadRegistry.finishService(downloadId);
        } catch (IOException e) {
            Timber.e(e, "Failed to download animations");
            onDownloadError(e);
        } catch (DownloadCancelledException e) {
            Timber.d("Service has been cancelled, returning early", new Object[0]);

            //let the registry know the service is done
            downloadRegistry.finishService(downloadId);
        } finally {
            // Runs on every exit path, including unchecked exceptions other than the two that are
            // caught.
            callbackSubscription.dispose();
        }
    }

    /**
     * Throws DownloadCancelledException, which downloadAnimations catches to finish the service
     * without reporting an error.
     */
    private void checkCancelled() {
        if (cancelled) {
            throw new DownloadCancelledException();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DriversGuideApplication.getComponent(this).inject(this);

        // One listener serves every request of this client. It maps into the current startProgress
        // and endProgress, so those must be set before each request starts. Example: 6291456 bytes
        // of an unknown length gives 0.5.
        ProgressResponseBody.ProgressListener progressListener = (bytesRead, contentLength, done) -> {
            if (contentLength == -1) {
                //guard against missing content length
                contentLength = ENSURED_CAPACITY;
            }

            if (done) {
                updateProgress(1.0F);
            } else {
                updateProgress(((float) bytesRead) / contentLength);
            }
        };

        //create the OkHttp client instance
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(REQUEST_READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(REQUEST_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // Every response body is wrapped in a ProgressResponseBody so progressListener
                    // receives the bytes read.
                    Response originalResponse = chain.proceed(chain.request());
                    Response.Builder responseBuilder = originalResponse.newBuilder();
                    responseBuilder.body(new ProgressResponseBody(originalResponse.body(), progressListener));
                    return responseBuilder.build();
                });
        httpClient = builder.build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //get ID of download and the download details
        downloadId = (UUID) intent.getSerializableExtra(AnimationDownloadService.class.getSimpleName() + ".uuid");
        String vin = intent.getStringExtra(AnimationDownloadService.class.getSimpleName() + ".vin");

        //get the progress subject from the registry so progress can be reported back
        progressSubject = downloadRegistry.getProgressSubject(downloadId);

        //fetch the manual details from the provider
        manual = manualProvider.getManual(vin).blockingGet();

        //start download process
        downloadAnimations();
    }

    /**
     * Updates the progress of the current file, maps it back to the total download progress and publishes it
     * to the progress subject.
     */
    private void updateProgress(float currentProgress) {
        //the progress of the current file never goes beyond its end value
        publishProgress(startProgress, endProgress, Math.min(1.0F, currentProgress));
    }

    private void publishProgress(int start, int end, float targetProgress) {
        // Example: start 332, end 664 and fraction 0.5 give 498; the cast truncates any fraction.
        progressSubject.onNext((int) (start + (end - start) * targetProgress));
    }

    private void onDownloadError(Exception error) {
        progressSubject.onError(error);
        downloadRegistry.finishService(downloadId);
    }

    private List<AnimationFile> buildAnimationList() {
        List<AnimationFile> animations = new ArrayList<>(manual.getAnimations().size());

        for (Animation animation : manual.getAnimations()) {
            animations.add(AnimationMapper.toAnimationFile(animation));
        }
        return animations;
    }

    /**
     * Goes through the supplied list of files. For each file it makes a download request,
     * stores the result in a local file and records the file's path relative to the manual directory.
     */
    private void downloadFiles(List<AnimationFile> list, int start, int end) throws IOException {

        //divide the available progress pool by the number of files
        int totalFiles = manual.getAnimations().size();
        // Example: 3 files and a range of 998 give (int)(998 / 3) = 332, so up to 2 points stay
        // unused before 1000. With no animations the loop never runs, so the infinite quotient is
        // never used.
        int bitsPerFile = (int) (1F / totalFiles * (end - start));

        for (AnimationFile item : list) {
            //the progress range of this file starts at the current progress
            startProgress = progressSubject.getValue();
            endProgress = startProgress + bitsPerFile;

            //now create a local file for storing the video
            File toSave = new File(downloadDir, item.getFileName());
            //noinspection ResultOfMethodCallIgnored
            toSave.createNewFile();

            //set up an OkHttp request to download the item to the file
            Request.Builder builder = new Request.Builder();
            builder.url(item.getUrl());
            Request request = builder.build();
            // A non-success response ends the whole run. Files already written stay on disk, and
            // the manual is not saved.
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            //save it
            try (BufferedSink destination = okio.Okio.buffer(okio.Okio.sink(toSave))) {
                destination.writeAll(response.body().source());
            } finally {
                response.close();
            }

            //recreate a path relative to the manual directory
            String path = toSave.getPath().replace(animationDir.getPath(), "");
            // Example: manual directory "/m" and file "/m/anim/a.mp4" give "/anim/a.mp4", keeping
            // the leading separator.
            item.getAnimation().setLocalPath(path);

            // Cancellation is checked only after a file is fully written, so the file in progress
            // always completes first.
            checkCancelled();
        }
    }
}
