/*
 * Holds three identical int tables indexed by ManageField ordinal, each mapping FIRST_NAME to 1
 * and LAST_NAME to 2, so a switch can branch on a small fixed case number. Each table has one slot
 * per ManageField constant, and any constant not listed keeps Java's default 0. The static block
 * fills all three once, when the class is first loaded.
 */
package com.sysalio.driversguide.ui.account.manage;

/**
 * Ordinal lookup tables for switching over {@link ManageField}.
 */
public final class ManageFieldSwitchMap {
    public static final int[] $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField = new int[ManageField.values().length];
    public static final int[] $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$;
    public static final int[] $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$$;

    static {
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField[ManageField.FIRST_NAME.ordinal()] = 1;
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField[ManageField.LAST_NAME.ordinal()] = 2;
        // Each table is sized from values().length, so a new ManageField constant gets a slot
        // automatically, but that slot stays 0 until it is mapped here.
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$ = new int[ManageField.values().length];
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$[ManageField.FIRST_NAME.ordinal()] = 1;
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$[ManageField.LAST_NAME.ordinal()] = 2;
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$$ = new int[ManageField.values().length];
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$$[ManageField.FIRST_NAME.ordinal()] = 1;
        $SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField$$[ManageField.LAST_NAME.ordinal()] = 2;
    }
}
