package com.sysalio.driversguide.store;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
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

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The stored manuals, one per VIN, in the app's database. A manual is stored with all its
 * children (configs, links, entries, picture-search entries with their hotspots, animations,
 * index entries and PDFs), each in its own table.
 */
public class ManualRepository {

    private final DatabaseHelper databaseHelper;
    private final Dao<Manual, String> manualDao;
    private final BehaviorSubject<List<Manual>> manualsSubject = BehaviorSubject.create();

    public ManualRepository(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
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
     * The manual the app shows: the first stored one; empty when none is stored.
     */
    public Maybe<Manual> getActiveManual() {
        return Maybe.fromCallable(() -> {
            List<Manual> manuals = manualDao.queryForAll();
            return manuals.isEmpty() ? null : manuals.get(0);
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
