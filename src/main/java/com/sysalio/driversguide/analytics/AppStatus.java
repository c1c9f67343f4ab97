/*
 * Maps each app state to the readable label sent in analytics; toString and getLabel return the
 * same text.
 */
package com.sysalio.driversguide.analytics;

/**
 * Different states of the app.
 */
enum AppStatus {

    START("App Start"),
    BACKGROUND("App Background"),
    FOREGROUND("App Foreground"),
    CRASH("App Crash");

    private String label;

    AppStatus(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
