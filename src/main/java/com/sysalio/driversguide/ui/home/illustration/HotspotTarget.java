package com.sysalio.driversguide.ui.home.illustration;

import android.content.Context;
import android.content.Intent;

import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity;
import com.bmwi.driversguide.china.R;

/**
 * What a hotspot's target opens. A target is a path in the manual: a page of the picture search
 * ("IntroductionXml/gfx/cockpit.xml", its second segment starts with the ILLUSTRATION code) or an
 * article ("lights.html#headlights"); anything else opens nothing.
 */
public enum HotspotTarget {
    ARTICLE(".html"), ILLUSTRATION("gfx"), UNKNOWN("");

    private final String code;

    HotspotTarget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static HotspotTarget fromHotspot(PictureSearchHotspot hotspot) {
        String target = hotspot.getTarget();
        if (target == null || target.isEmpty()) {
            return UNKNOWN;
        }
        String[] segments = target.split("/");
        if (segments.length > 1 && segments[1].startsWith(ILLUSTRATION.code)) {
            return ILLUSTRATION;
        }
        return target.split("#")[0].endsWith(ARTICLE.code) ? ARTICLE : UNKNOWN;
    }

    /**
     * The screen of the hotspot's target: the article, or the other picture with the hotspot's
     * title; null for UNKNOWN.
     */
    public Intent createIntent(Context context, PictureSearchHotspot hotspot) {
        switch (this) {
            case ARTICLE:
                return ArticleViewerActivity.newIntent(context,
                        context.getString(R.string.picture_search), hotspot.getTitle(),
                        hotspot.getTarget());
            case ILLUSTRATION:
                return SearchByIllustrationActivity.createIntent(context, hotspot.getTarget(),
                        hotspot.getTitle());
            default:
                return null;
        }
    }
}
