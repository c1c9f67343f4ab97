/*
 * Supplies the manual title used in analytics as a Maybe: MENU and DEMO always emit their fixed
 * text, while VEHICLE_NAME reads the active manual.
 */
package com.sysalio.driversguide.analytics;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Manual;

import io.reactivex.Maybe;

/**
 * Different strategies of providing the current manual title for analytics.
 */
public enum ManualTitle {

    MENU("Menu"),
    DEMO("Demo Owner's Handbook"),
    VEHICLE_NAME(null) {

        @Override
        public Maybe<String> getTitle(ManualRepository manualProvider) {
            // Emits the active manual's description text, or the MENU title when the repository
            // has no active manual.
            return manualProvider
                    .getActiveManual()
                    .map(Manual::getDescriptionText)
                    .defaultIfEmpty(MENU.title);
        }
    };

    private String title;

    private ManualTitle(String title) {
        this.title = title;
    }


    public Maybe<String> getTitle(ManualRepository manualProvider) {
        return Maybe.just(title);
    }
}
