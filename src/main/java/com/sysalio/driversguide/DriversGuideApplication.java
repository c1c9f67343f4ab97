/*
 * Creates the one AppComponent when the process starts and lets any Context reach it through the
 * application context. All four static getters return that same field.
 */
package com.sysalio.driversguide;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application: builds the app's one object graph when the process starts.
 */
public class DriversGuideApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = new AppComponent(this);
    }

    public static AppComponent getComponent(Context context) {
        // Casts the application context, which throws ClassCastException if the manifest names
        // another Application class.
        return ((DriversGuideApplication) context.getApplicationContext()).component;
    }

    public static AppComponent from(Context context) {
        return getComponent(context);
    }

    public static AppComponent getAppComponent(Context context) {
        return getComponent(context);
    }

    public static AppComponent component(Context context) {
        return getComponent(context);
    }
}
