/*
 * Stand-in for the earlier app's bookmark: the article file, the anchor id in it and the title.
 */
package com.bmw.ba.common.models;

import java.io.Serializable;

public class BABookmark implements Serializable {
    public String file;
    public String id;
    public String title;
}
