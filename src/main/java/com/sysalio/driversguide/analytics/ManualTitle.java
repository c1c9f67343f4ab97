package com.sysalio.driversguide.analytics;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Manual;

import f.b.k_2;

/**
 * Different strategies of providing the current manual title for analytics.
 */
public enum ManualTitle {

    MENU("Menu"),
    DEMO("Demo Owner's Handbook"),
    /**
     * Has no fixed title, so it must override getTitle. It takes the title from the active
     * manual's description text and supplies MENU's title as the other value.
     */
    VEHICLE_NAME(null) {

        @Override
        public k_2<String> getTitle(ManualRepository manualProvider) {
            return manualProvider
                    .getActiveManual()
                    .c(Manual::getDescriptionText)
                    .a(MENU.title);
        }
    };

    private String title;

    private ManualTitle(String title) {
        this.title = title;
    }


    /**
     * The constant titles ignore manualProvider.
     */
    public k_2<String> getTitle(ManualRepository manualProvider) {
        return k_2.a(title);
    }
}
