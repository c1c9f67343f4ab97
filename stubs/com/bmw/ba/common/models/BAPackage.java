/*
 * Stand-in for the earlier app's download package of a manual: its type ("content" or "graphic")
 * and url.
 */
package com.bmw.ba.common.models;

import java.io.Serializable;

public class BAPackage implements Serializable {
    public String type;
    public String url;
}
