/*
 * Wraps a ManualEntry as a list item and decides whether opening it shows an article or a
 * sub-entry list. The choice depends on the manual type and on the entry's sub-entries. All items
 * made by createItems share one type and one link. That link supplies the article URL unless a
 * parent link path applies.
 */
package com.sysalio.driversguide.model.data;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity;
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualSubentriesActivity;
import com.sysalio.driversguide.ui.home.content.ManualType;
import com.sysalio.driversguide.util.FileUtils;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManualEntryItem extends ManualItem {

    private ManualEntry entry;
    private ManualLink link;
    private ManualType type;

    public ManualEntryItem(ManualType type, ManualEntry entry, ManualLink link) {
        this.type = type;
        this.entry = entry;
        this.link = link;
    }

    public static List<ManualItem> createItems(List<ManualEntry> entries, ManualType type, ManualLink link) {
        List<ManualItem> items = new ArrayList<>(entries.size());
        for (ManualEntry entry : entries){
            items.add(new ManualEntryItem(type, entry, link));
        }
        return items;
    }

    @Override
    public File getFile(Context context) {
        if (!hasFile()) return null;

        String filename = entry.getImagePath();
        File cacheDir = FileUtils.getCacheDirectory(context, entry.getManual().getVin());
        File teasersFolder = FileUtils.getTeasersDirectory(cacheDir);
        return new File(teasersFolder, filename);
    }

    @Override
    public boolean hasFile() {
        return entry.getImagePath() != null;
    }

    @Override
    public String getTitle() {
        return entry.getTitle();
    }

    @Override
    public Single<Intent> createIntent(@NonNull Context context) {
        Intent intent = null;
        // For owners-manual entries: exactly one sub-entry opens that sub-entry's article. A
        // missing image or title opens the entry's own article with the parent-link path.
        // Otherwise the sub-entry list opens.
        if (type == ManualType.OWNERS_MANUAL) {
            boolean isOnlyEntry = entry.getSubEntries().size() == 1;
            boolean hasAllData = entry.getImagePath()!= null
                                  && entry.getTitle() != null;
            if (isOnlyEntry){
                intent = createArticleIntent(context, entry.getSubEntries().get(0), false);
            }
            else if (!hasAllData){
                intent = createArticleIntent(context, entry, true);
            }
            else {
                intent = OwnersManualSubentriesActivity.createIntent(
                        context, link, entry, type.getContentGroup());
            }
        }
        else if (entry.getSubEntries().size() <= 1) {
            // Other types open the entry's article only when it has zero or one sub-entry.
            intent = createArticleIntent(context, entry, false);
        }
        // With two or more sub-entries on a type other than owners manual, no intent is built and
        // null is returned instead of a Single, so callers must check for it.
        return intent != null ? Single.just(intent) : null;
    }

    @Override
    public String getSubtitle() {
        return entry.getSubtitle();
    }

    /**
     * The URL is the entry's parent link path only when hasSubEntry is true and a parent link
     * exists; otherwise it is this item's link URL. The subtitle always comes from this item's own
     * entry, even when the article is for its single sub-entry.
     */
    private Intent createArticleIntent(Context context, ManualEntry entry, boolean hasSubEntry){
        return ArticleViewerActivity.newIntent(context,
                entry.getParentLink() != null && hasSubEntry ? entry.getParentLink().getPath() :
                        this.link.getUrl(), this.entry.getSubtitle(), entry.getArticleId());
    }
}
