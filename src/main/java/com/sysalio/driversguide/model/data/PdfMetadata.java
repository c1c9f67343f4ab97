/*
 * An ORMLite table row for one PDF offered for a manual. Callers fill it through its setters and
 * read it back through its getters. The database assigns its id when the row is created.
 */
package com.sysalio.driversguide.model.data;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One PDF manual on offer for a manual, as the metadata lists it. The path is the downloaded file
 * and stays null until the PDF has been downloaded.
 */
@DatabaseTable
public class PdfMetadata implements Serializable {

    @Keep
    @DatabaseField(generatedId = true)
    private int mId;

    /**
     * Foreign field: the row stores only the manual's id, and without auto-refresh a PDF read on
     * its own carries a manual with just that id set.
     */
    @DatabaseField(foreign = true)
    private Manual mManual;

    @DatabaseField
    private String mUrl;

    @DatabaseField
    private String mDocumentType;

    /**
     * Size and unit stay separate strings; nothing here parses them into a number.
     */
    @DatabaseField
    private String mSize;

    @DatabaseField
    private String mUnit;

    @DatabaseField
    private String mPath;

    public int getId() {
        return mId;
    }

    public Manual getManual() {
        return mManual;
    }

    public void setManual(Manual manual) {
        mManual = manual;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getDocumentType() {
        return mDocumentType;
    }

    public void setDocumentType(String documentType) {
        mDocumentType = documentType;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * A non-null path marks the PDF as downloaded.
     */
    public void setPath(String path) {
        mPath = path;
    }
}
