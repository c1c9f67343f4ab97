package com.sysalio.driversguide.ui.home.links;

import com.sysalio.driversguide.model.data.ManualLink;

/**
 * The manual links that the app adds itself; their target is the type's id.
 */
public enum ManualLinkType {
    PDF_MANUALS("pdf_manuals", null),
    ADDITIONAL_VIDEOS("additional_videos", null);

    private final String id;
    private final String url;

    ManualLinkType(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The type whose id is the link's target, or null for a link of the manual's own content.
     */
    public static ManualLinkType fromLink(ManualLink link) {
        for (ManualLinkType type : values()) {
            if (type.id.equals(link.getTarget())) {
                return type;
            }
        }
        return null;
    }
}
