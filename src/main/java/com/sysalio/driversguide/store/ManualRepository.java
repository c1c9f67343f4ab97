package com.sysalio.driversguide.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.misc.TransactionManager;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualConfig;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.model.data.PdfMetadata;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.util.FileUtils;
import com.sysalio.driversguide.util.BrandStringsKt;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The stored manuals, one per VIN, in the app's database. A manual is stored with all its
 * children (configs, links, entries, picture-search entries with their hotspots, animations,
 * index entries and PDFs), each in its own table.
 */
public class ManualRepository {

    private static final String KEY_SELECTED_VIN = "selected_vin";

    private final DatabaseHelper databaseHelper;
    private final Dao<Manual, String> manualDao;
    private final BehaviorSubject<List<Manual>> manualsSubject = BehaviorSubject.create();
    private final SharedPreferences preferences;

    /**
     * @param preferences the app's preferences, which keep the VIN of the selected manual
     */
    public ManualRepository(DatabaseHelper databaseHelper, SharedPreferences preferences) {
        this.databaseHelper = databaseHelper;
        this.preferences = preferences;
        manualDao = databaseHelper.manualDao();
    }

    public Single<List<Manual>> getAllManuals() {
        return Single.fromCallable(manualDao::queryForAll);
    }

    public Single<List<Manual>> getManuals() {
        return getAllManuals();
    }

    /**
     * The stored manuals, read on first use and sent again after each change.
     */
    public BehaviorSubject<List<Manual>> getManualsSubject() {
        if (!manualsSubject.hasValue()) {
            publishManuals();
        }
        return manualsSubject;
    }

    public Single<Manual> getManual(String vin) {
        return Single.fromCallable(() -> manualDao.queryForId(vin));
    }

    public Single<Boolean> hasManual(String vin) {
        return Single.fromCallable(() -> manualDao.idExists(vin));
    }

    /**
     * Whether a manual of the VIN is stored on the device.
     */
    public Single<Boolean> isDownloaded(String vin) {
        return hasManual(vin);
    }

    /**
     * Whether the active manual is a demo manual; false when none is stored.
     */
    public Single<Boolean> isDemoMode(Context context) {
        return getActiveManual().map(manual -> BrandStringsKt.isDemoVin(context, manual.getVin()))
                .toSingle(false);
    }

    /**
     * Sends the stored manuals again to the observers of {@link #getManualsSubject()}.
     */
    public void downloadManuals(Context context) {
        publishManuals();
    }

    /**
     * The stored manuals of the VINs, in their order; VINs with no stored manual are left out.
     */
    public Single<List<Manual>> getManualsBy(List<String> vins) {
        return Single.fromCallable(() -> {
            List<Manual> manuals = new ArrayList<>();
            for (String vin : vins) {
                Manual manual = manualDao.queryForId(vin);
                if (manual != null) {
                    manuals.add(manual);
                }
            }
            return manuals;
        });
    }

    /**
     * Deletes the stored manual of the VIN with all its rows, and its folder.
     */
    public void deleteManual(Context context, String vin) {
        inTransaction(() -> delete(vin));
        File vinFolder = FileUtils.getVinFolder(context, vin);
        FileUtils.purge(vinFolder);
        vinFolder.delete();
    }

    public void deleteManual(Context context, Manual manual) {
        deleteManual(context, manual.getVin());
    }

    /**
     * The manual the app shows: the selected one, else the first stored one; empty when none is
     * stored.
     */
    public Maybe<Manual> getActiveManual() {
        return Maybe.fromCallable(this::activeManual);
    }

    public Maybe<Manual> getManualOptional() {
        return getActiveManual();
    }

    /**
     * Makes the manual of the VIN the active one.
     */
    public void selectManual(String vin) {
        preferences.edit().putString(KEY_SELECTED_VIN, vin).apply();
    }

    public Single<List<ManualLink>> getManualLinks() {
        return getActiveManual().map(Manual::getLinks).toSingle(Collections.emptyList());
    }

    /**
     * Whether the active manual has pages for the search by illustration.
     */
    public Single<Boolean> getPictureSearchAvailability() {
        return getActiveManual().map(manual -> !manual.getPictureSearchEntries().isEmpty())
                .toSingle(false);
    }

    public Single<Boolean> hasPictureSearchEntry() {
        return getPictureSearchAvailability();
    }

    public Single<Boolean> isSearchByIllustrationAvailable() {
        return getPictureSearchAvailability();
    }

    /**
     * The active manual's entry with the uid.
     */
    public Single<ManualEntry> getManualEntry(int uid) {
        return Single.fromCallable(() -> databaseHelper.<ManualEntry, Integer>dao(ManualEntry.class)
                .queryBuilder().where()
                .eq("mManual_id", new SelectArg(activeVin()))
                .and().eq("mUid", new SelectArg(uid))
                .queryForFirst());
    }

    /**
     * The active manual's top-level entries under the link with the target.
     */
    public Single<List<ManualEntry>> getManualEntries(String linkTarget) {
        return getActiveManual().map(manual -> {
            List<ManualEntry> entries = new ArrayList<>();
            for (ManualEntry entry : manual.getSubEntries()) {
                if (entry.getParentLink() != null && linkTarget.equals(entry.getParentLink().getTarget())) {
                    entries.add(entry);
                }
            }
            return entries;
        }).toSingle(Collections.emptyList());
    }

    /**
     * The active manual's link with the target.
     */
    public Single<ManualLink> getManualLink(String target) {
        return Single.fromCallable(() -> databaseHelper.<ManualLink, Integer>dao(ManualLink.class)
                .queryBuilder().where()
                .eq("mManual_id", new SelectArg(activeVin()))
                .and().eq("mTarget", new SelectArg(target))
                .queryForFirst());
    }

    /**
     * The active manual's index entries whose title contains the query, by title.
     */
    public Observable<List<IndexEntry>> filterIndexEntries(String query) {
        return Observable.fromCallable(() -> databaseHelper.<IndexEntry, Integer>dao(IndexEntry.class)
                .queryBuilder().orderBy("mTitle", true).where()
                .eq("mManual_id", new SelectArg(activeVin()))
                .and().like("mTitle", new SelectArg("%" + query + "%"))
                .query());
    }

    private Manual activeManual() throws SQLException {
        String vin = preferences.getString(KEY_SELECTED_VIN, null);
        Manual selected = vin == null ? null : manualDao.queryForId(vin);
        if (selected != null) {
            return selected;
        }
        List<Manual> manuals = manualDao.queryForAll();
        return manuals.isEmpty() ? null : manuals.get(0);
    }

    private String activeVin() throws SQLException {
        Manual manual = activeManual();
        return manual == null ? null : manual.getVin();
    }

    /**
     * The active manual's first picture-search page, which the search by illustration opens
     * with.
     */
    public Single<PictureSearchEntry> findDefaultPictureSearchEntry() {
        return findPictureSearchEntry(entry -> true);
    }

    /**
     * The active manual's picture-search page of the target (the page's path; an anchor is
     * ignored).
     */
    public Single<PictureSearchEntry> findPictureSearchEntry(String target) {
        String source = target.split("#")[0];
        return findPictureSearchEntry(entry -> source.equals(entry.getTargetSource()));
    }

    /**
     * The active manual's front view of the 360° exterior.
     */
    public Single<PictureSearchEntry> getExteriorEntry() {
        return findPictureSearchEntry(PictureSearchEntry::isFrontView);
    }

    /**
     * The active manual's rear view of the 360° exterior.
     */
    public Single<PictureSearchEntry> getSecondaryExteriorEntry() {
        return findPictureSearchEntry(PictureSearchEntry::isRearView);
    }

    /**
     * The active manual's interior panorama.
     */
    public Single<PictureSearchEntry> getInteriorEntry() {
        return findPictureSearchEntry(PictureSearchEntry::isPanoramicView);
    }

    /**
     * The active manual's first picture-search page that the filter takes; an error without one.
     */
    private Single<PictureSearchEntry> findPictureSearchEntry(Predicate<PictureSearchEntry> filter) {
        return getActiveManual().flattenAsObservable(Manual::getPictureSearchEntries)
                .filter(filter)
                .firstOrError();
    }

    /**
     * The active manual; fails with NoSuchElementException when none is stored.
     */
    public Single<Manual> getManual() {
        return getActiveManual().toSingle();
    }

    /**
     * The active manual, sent again after each change of the stored manuals.
     */
    public Observable<Manual> observeManual() {
        return getManualsSubject().flatMapMaybe(manuals -> getActiveManual());
    }

    /**
     * The file URL of an article of the active manual: a target such as "lights.html#fog-lights"
     * is taken in its html folder; a file URL stays as it is.
     */
    public Single<String> resolveFilePath(Context context, String target) {
        return Single.fromCallable(() -> {
            if (target.startsWith("file:")) {
                return target;
            }
            File htmlFolder = FileUtils.getHtmlFolder(FileUtils.getVinFolder(context, activeVin()));
            return "file://" + new File(htmlFolder, target).getPath();
        });
    }

    /**
     * The active manual's animation of the video asset (the last part of its video URL).
     */
    public Maybe<Animation> findAnimation(String asset) {
        return getActiveManual().flatMap(manual -> {
            for (Animation animation : manual.getAnimations()) {
                String videoUrl = animation.getVideoUrl();
                if (videoUrl != null && videoUrl.endsWith("/" + asset)) {
                    return Maybe.just(animation);
                }
            }
            return Maybe.empty();
        });
    }

    public void insertManual(Manual manual) {
        inTransaction(() -> create(manual));
    }

    public void insertManuals(List<Manual> manuals) {
        inTransaction(() -> {
            for (Manual manual : manuals) {
                create(manual);
            }
        });
    }

    /**
     * Stores the manual in place of the stored one with the same VIN.
     */
    public void replaceManual(Manual manual) {
        inTransaction(() -> {
            delete(manual.getVin());
            create(manual);
        });
    }

    /**
     * Writes the manual's row and its animations' rows, whose local paths change after a
     * download.
     */
    public void saveManual(Manual manual) {
        inTransaction(() -> {
            manualDao.update(manual);
            Dao<Animation, Integer> animationDao = databaseHelper.dao(Animation.class);
            for (Animation animation : manual.getAnimations()) {
                animationDao.update(animation);
            }
        });
    }

    private void create(Manual manual) throws SQLException {
        manualDao.create(manual);
        createAll(ManualConfig.class, manual.getConfigs());
        createAll(ManualLink.class, manual.getLinks());
        for (ManualEntry entry : manual.getSubEntries()) {
            createEntry(entry);
        }
        Dao<PictureSearchEntry, Integer> pictureSearchDao = databaseHelper.dao(PictureSearchEntry.class);
        for (PictureSearchEntry entry : manual.getPictureSearchEntries()) {
            pictureSearchDao.create(entry);
            createAll(PictureSearchHotspot.class, entry.getHotspots());
        }
        createAll(Animation.class, manual.getAnimations());
        createAll(IndexEntry.class, manual.getIndexes());
        createAll(PdfMetadata.class, manual.getPdfLinks());
    }

    private void createEntry(ManualEntry entry) throws SQLException {
        databaseHelper.dao(ManualEntry.class).create(entry);
        for (ManualEntry subEntry : entry.getSubEntries()) {
            createEntry(subEntry);
        }
    }

    private <T> void createAll(Class<T> table, Iterable<T> rows) throws SQLException {
        Dao<T, ?> dao = databaseHelper.dao(table);
        for (T row : rows) {
            dao.create(row);
        }
    }

    /**
     * Deletes the manual's row and every child row that refers to it.
     */
    private void delete(String vin) throws SQLException {
        Manual stored = manualDao.queryForId(vin);
        if (stored == null) {
            return;
        }
        for (PictureSearchEntry entry : stored.getPictureSearchEntries()) {
            deleteRows(PictureSearchHotspot.class, "mPictureSearchEntry_id", entry);
        }
        for (Class<?> table : new Class<?>[]{ManualConfig.class, ManualLink.class, ManualEntry.class,
                PictureSearchEntry.class, Animation.class, IndexEntry.class, PdfMetadata.class}) {
            deleteRows(table, "mManual_id", vin);
        }
        manualDao.deleteById(vin);
    }

    private <T> void deleteRows(Class<T> table, String column, Object value) throws SQLException {
        DeleteBuilder<T, ?> delete = databaseHelper.<T, Object>dao(table).deleteBuilder();
        delete.where().eq(column, value);
        delete.delete();
    }

    private void inTransaction(SqlWork work) {
        try {
            TransactionManager.callInTransaction(manualDao.getConnectionSource(), () -> {
                work.run();
                return null;
            });
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        if (manualsSubject.hasValue()) {
            publishManuals();
        }
    }

    private void publishManuals() {
        try {
            manualsSubject.onNext(manualDao.queryForAll());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface SqlWork {
        void run() throws SQLException;
    }
}
