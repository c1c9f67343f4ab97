package com.sysalio.driversguide.store;

import com.j256.ormlite.dao.Dao;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Manual;

import java.util.List;

import io.reactivex.Single;

/**
 * The stored manuals, one per VIN, in the app's database.
 */
public class ManualRepository {

    private final Dao<Manual, String> manualDao;

    public ManualRepository(DatabaseHelper databaseHelper) {
        manualDao = databaseHelper.manualDao();
    }

    public Single<List<Manual>> getAllManuals() {
        return Single.fromCallable(manualDao::queryForAll);
    }
}
