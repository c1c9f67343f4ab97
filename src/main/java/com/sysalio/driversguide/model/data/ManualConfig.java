package com.sysalio.driversguide.model.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One setting of a manual's features file: a code with its label and value. Some codes keep a
 * file path in the label, others in the value.
 */
@DatabaseTable
public class ManualConfig implements Serializable {

    /**
     * Ties the row to its manual, for the manual's eager collection of configs.
     */
    @SuppressWarnings("unused")
    @DatabaseField(foreign = true)
    private Manual mManual;

    @DatabaseField
    private String mCode;

    @DatabaseField
    private String mLabel;

    @DatabaseField
    private String mValue;

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }
}
