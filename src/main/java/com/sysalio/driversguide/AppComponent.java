package com.sysalio.driversguide;

import android.content.Context;

import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.migration.MigrationFragment;
import com.sysalio.driversguide.ui.migration.ModelBinder;

/**
 * The app's object graph, built by hand: each singleton is created once, here, and handed to the
 * screens and services through their injectors.
 */
public class AppComponent {

    private final ManualRepository manualRepository;

    AppComponent(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        manualRepository = new ManualRepository(databaseHelper);
    }

    public void inject(MigrationFragment fragment) {
        ModelBinder.setManual(fragment, manualRepository);
    }
}
