/*
 * Maps each Brand ordinal to a case number for switching: the two listed constants get 1 and 2,
 * and every other Brand keeps the default 0. The table is filled once, at class load.
 */
package com.sysalio.driversguide.ui.migration;

import com.sysalio.driversguide.model.data.Brand;

/**
 * Ordinal lookup table for switching over {@link Brand}.
 */
public final class ModelTypeSwitchMap {
    public static final int[] $SwitchMap$com$sysalio$driversguide$model$data$Brand = new int[Brand.values().length];

    static {
        $SwitchMap$com$sysalio$driversguide$model$data$Brand[Brand.BMW.ordinal()] = 1;
        $SwitchMap$com$sysalio$driversguide$model$data$Brand[Brand.BMWi.ordinal()] = 2;
    }
}
