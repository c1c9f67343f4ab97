package com.sysalio.driversguide.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.api.ProgressResponseBody;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.PdfMetadataCache;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.PdfMetadata;
import com.sysalio.driversguide.util.FileUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Service which takes care of downloading a PDF and placing it in the PDF folder of its manual.
 * This handles progress reports, cancellations by the UI and download failures.
 *
 * The service expects a download ID and the PDF metadata via the supplied intent and will look up the
 * associated objects in a registry instance to ensure the UI gets updated with the right
 * progress.
 */
public class PdfDownloadService extends IntentService {

    /**
     * All three timeouts are in seconds and are applied to the client in onCreate.
     */
    private static final int REQUEST_READ_TIMEOUT = 60;
    private static final int REQUEST_CONNECT_TIMEOUT = 60;
    private static final int REQUEST_WRITE_TIMEOUT = 60;

    DownloadRegistry downloadRegistry;
    ManualRepository manualProvider;
    PdfMetadataCache metadataStore;

    private UUID downloadId;
    private OkHttpClient httpClient;
    private PdfMetadata metadata;
    private File baseDir;
    private File pdfDir;
    private BehaviorSubject<Integer> progressSubject;

    public PdfDownloadService() {
        super("PdfDownloadService");
    }

    public static Intent createIntent(Context context, UUID downloadId, Manual manual,
                                      PdfMetadata metadata) {
        Intent intent = new Intent(context, PdfDownloadService.class);
        intent.putExtra(PdfDownloadService.class.getSimpleName() + ".uuid", downloadId);
        // onHandleIntent reads PdfMetadata from the ".vin" key. The later put under that key
        // replaces the earlier value, so the metadata is what arrives.
        intent.putExtra(PdfDownloadService.class.getSimpleName()
                + ".vin", manual.getVin());
        intent.putExtra(PdfDownloadService.class.getSimpleName()
                + ".vin", metadata);
        return intent;
    }

    private void publishProgress(float progress) {
        // Scales 0..1 to 0..100. Example: 0.425 gives 42.
        progressSubject.onNext((int) (100 * progress));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DriversGuideApplication.getComponent(this).inject(this);

        // A missing length is taken as 12582912 bytes (12 MiB), and updateProgress clamps anything
        // past that to 100.
        ProgressResponseBody.ProgressListener progressListener = (bytesRead, contentLength, done) -> {
            if (contentLength == -1) {
                //guard against missing content length
                contentLength = 12582912L;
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
        //get ID of download and the PDF metadata
        downloadId = (UUID) intent.getSerializableExtra(PdfDownloadService.class.getSimpleName() + ".uuid");

        metadata = (PdfMetadata) intent.getSerializableExtra(
                PdfDownloadService.class.getSimpleName() + ".vin");

        //get the progress subject from the registry so progress can be reported back
        progressSubject = downloadRegistry.getProgressSubject(downloadId);

        //start download process
        downloadPdf();
    }

    private void downloadPdf() {
        // The success observable's values are ignored here; this subscription only logs errors.
        @SuppressWarnings("FeatureEnvy")
        Disposable successCallbackSubscription = downloadRegistry
                .getSuccessObservable(downloadId)
                .subscribe(isSuccess -> {
                }, throwable -> {
                    Timber.e(throwable, "Error retrieving download status");
                });

        // Stays null until the file name is built, so deleteFile must accept null when
        // getManualDir or createPdfFolder fails.
        File createdFile = null;

        try {
            baseDir = FileUtils.getManualDir(this, metadata.getManual().getVin());
            pdfDir = createPdfFolder();
            // A random name means a new download does not overwrite a PDF already in the folder.
            String fileName = UUID.randomUUID().toString() + ".pdf";
            createdFile = new File(pdfDir, fileName);

            downloadToFile(metadata, createdFile);

            progressSubject.onNext(1000);
            Timber.d("Successfully downloaded PDF", new Object[0]);

            //and we're finished. Let registry know we're done
            downloadRegistry.finishService(downloadId);
        } catch (IOException e) {
            Timber.e(e, "Failed to download pdfs");
            onDownloadError(e);
            // The partial file is removed after the error has been reported.
            deleteFile(createdFile);
        } catch (DownloadCancelledException e) {
            Timber.d("Service has been cancelled, returning early", new Object[0]);

            //let the registry know the service is done
            downloadRegistry.finishService(downloadId);
            deleteFile(createdFile);
        } finally {
            successCallbackSubscription.dispose();
        }
    }

    /**
     * Updates the download progress of the file and publishes it to the progress subject.
     */
    private void updateProgress(float currentProgress) {
        //the progress never goes beyond the complete file
        publishProgress(Math.min(1.0F, currentProgress));
    }

    private void deleteFile(File file) {
        if ((file != null) && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * The file is written before setFilePath and updatePdf, so the store receives a path only
     * after the whole body has been written. If createNewFile returns false, nothing is fetched,
     * only a log line is written, and downloadPdf continues to its completion step.
     */
    private void downloadToFile(PdfMetadata metadata, File fileToSave) throws IOException {
        if (fileToSave.createNewFile()) {
            //set up an OkHttp request to download the item to the file
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(metadata.getUrl());
            Request request = requestBuilder.build();
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            //save it
            try (BufferedSink destination = Okio.buffer(Okio.sink(fileToSave))) {
                destination.writeAll(response.body().source());
            } finally {
                response.close();
            }
            // Unlike the animation paths, this path is stored as the File gives it, not relative
            // to the manual directory.
            metadata.setPath(fileToSave.getPath());
            metadataStore.updatePdf(metadata);
        } else {
            Timber.e("Couldn't create PDF file");
        }
    }

    /**
     * A failed mkdirs is only logged. createNewFile then throws IOException, which downloadPdf
     * handles as a download error.
     */
    private File createPdfFolder() {
        File pdfDir = FileUtils.getPdfDir(baseDir);
        if (!pdfDir.exists()) {
            if (pdfDir.mkdirs()) {
                Timber.d("PDF folder created", new Object[0]);
            } else {
                Timber.w("PDF folder could not be created");
            }
        } else {
            Timber.d("PDF folder already exists", new Object[0]);
        }
        return pdfDir;
    }

    private void onDownloadError(Exception error) {
        progressSubject.onError(error);
        downloadRegistry.finishService(downloadId);
    }
}
