/*
 * Stand-in for the earlier app's stored manual (its legacy model classes are not available): the
 * fields the migration reads, Java-serialized in the legacy manuals file.
 */
package com.bmw.ba.common.models;

import java.io.Serializable;
import java.util.List;

public class BAManual implements Serializable {
    public String vin;
    public String derivative;
    public List<BAPackage> packages;
    public List<BABookmark> bookmarks;
}
