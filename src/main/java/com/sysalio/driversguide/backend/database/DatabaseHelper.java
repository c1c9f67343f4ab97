/*
 * Opens the app's SQLite database through ORMLite under a fixed name and version, and creates a
 * table for every class in TABLES when the database file is first made. DAOs come from the generic
 * dao method, which wraps ORMLite's checked SQLException in an IllegalStateException. The typed
 * accessors only fix the entity and id types.
 */
package com.sysalio.driversguide.backend.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sysalio.driversguide.model.api.account.AccountResponse;
import com.sysalio.driversguide.model.api.account.Customer;
import com.sysalio.driversguide.model.api.account.Parameter;
import com.sysalio.driversguide.model.api.account.Vehicle;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.Bookmark;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualConfig;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.model.data.PdfMetadata;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;

import java.sql.SQLException;

/**
 * The app's ORMLite database: one table per stored class, created on first open.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "driversguide.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file; a higher number
     * makes it call onUpgrade instead of onCreate on an existing database.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Tables are created in this array order; a class left out of the array gets no table when the
     * database is created.
     */
    private static final Class<?>[] TABLES = {
            Manual.class, ManualConfig.class, ManualLink.class, ManualEntry.class,
            PictureSearchEntry.class, PictureSearchHotspot.class, Animation.class, IndexEntry.class,
            PdfMetadata.class, Bookmark.class,
            AccountResponse.class, Customer.class, Vehicle.class, Parameter.class
    };

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // The exception is rethrown unchecked because the overridden onCreate cannot declare
            // SQLException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Each id type must match the id field of its entity, for example String for Manual and
     * Integer for PdfMetadata; because dao is generic in both types, the compiler does not check
     * this.
     */
    public Dao<Manual, String> manualDao() {
        return dao(Manual.class);
    }

    public Dao<PdfMetadata, Integer> pdfDao() {
        return dao(PdfMetadata.class);
    }

    public Dao<AccountResponse, Integer> accountDao() {
        return dao(AccountResponse.class);
    }

    public Dao<Customer, Integer> customerDao() {
        return dao(Customer.class);
    }

    public Dao<Vehicle, String> vehicleDao() {
        return dao(Vehicle.class);
    }

    public Dao<Parameter, Integer> parameterDao() {
        return dao(Parameter.class);
    }

    /**
     * Any SQLException from getDao becomes an IllegalStateException, so callers need no try block.
     */
    public <T, ID> Dao<T, ID> dao(Class<T> table) {
        try {
            return getDao(table);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
