package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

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

    /**
     * For the database, which creates rows through it.
     */
    @Keep
    public ManualConfig() {
    }

    public ManualConfig(Manual manual, String code, String label, String value) {
        mManual = manual;
        mCode = code;
        mLabel = label;
        mValue = value;
    }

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
