package com.sysalio.driversguide.backend.api;

import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.parser.metadata.ManualMetadataParser;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the content server for the metadata of a VIN's manual in a locale, and parses the answer.
 * A metadata error (vehicle not found, wrong VIN format, brand mismatch, ...) arrives as a
 * MetadataException, a failed request as an IOException; results arrive on the main thread.
 */
public class ManualMetadataLoader {

    private final OkHttpClient httpClient;
    private final HttpUrl metadataUrl;

    public ManualMetadataLoader(OkHttpClient httpClient, String serverUrl) {
        this.httpClient = httpClient;
        metadataUrl = HttpUrl.get(serverUrl).resolve("/manuals/metadata");
    }

    public Single<ManualMetadata> fetchMetadata(String vin, String locale) {
        return Single.fromCallable(() -> parse(download(vin, locale), locale))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ManualMetadata> loadMetadata(String vin, String language) {
        return fetchMetadata(vin, language);
    }

    private String download(String vin, String locale) throws IOException {
        HttpUrl url = metadataUrl.newBuilder()
                .addQueryParameter("vin", vin)
                .addQueryParameter("locale", locale)
                .build();
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Metadata request failed: " + response.code());
            }
            return response.body().string();
        }
    }

    private ManualMetadata parse(String xml, String locale) {
        return new ManualMetadataParser(BuildConfig.CURRENT_BRAND, true, locale, new SaxParserProvider())
                .parse(xml);
    }
}
