/*
 * Robolectric test of moving manuals from the earlier app's storage into the database. It copies
 * the sample manual's content and graphic trees into one VIN's legacy folder and writes a
 * serialized list of two old-format manual records to the legacy manuals file. Then it runs the
 * set-up service's migration intent. Progress is observed through the service's download registry,
 * under an id created before the intent runs. The test checks that the migrated manual is in the
 * repository with an HTML folder, that its bookmark is in the database under a file-and-anchor
 * reference, and that the legacy manuals file is gone.
 */
package com.sysalio.driversguide.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bmw.ba.common.models.BABookmark;
import com.bmw.ba.common.models.BAManual;
import com.bmw.ba.common.models.BAPackage;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Bookmark;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.observers.TestObserver;

/** The earlier app's stored manuals move into the database with their bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMigrationTest {

    private static final String VIN = "WBY11AB0X0V123456";

    /** The legacy folder held the unzipped content and graphic packages of the sample manual. */
    private static void copyTree(Path from, Path to) throws IOException {
        // Files.walk visits a directory before its contents, so each folder exists before files
        // are copied into it. Existing files are overwritten.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative part is resolved as a string, which also works when the two paths
                // come from different file system providers.
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * One legacy record with a single content package and a single bookmark, on lights.html with
     * the anchor fog-lights.
     */
    private static BAManual legacyManual() {
        BAManual manual = new BAManual();
        manual.vin = VIN;
        manual.derivative = "G20";
        BAPackage content = new BAPackage();
        content.type = "content";
        content.url = "http://127.0.0.1/manuals/content.zip";
        manual.packages = Collections.singletonList(content);
        BABookmark bookmark = new BABookmark();
        bookmark.file = "lights.html";
        bookmark.id = "fog-lights";
        bookmark.title = "Fog lights";
        manual.bookmarks = Collections.singletonList(bookmark);
        return manual;
    }

    @Test
    public void aLegacyManualsFileMigratesIntoTheDatabaseWithItsBookmark() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host creates the manifest's providers on a device; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Only the first VIN gets a legacy folder filled with the sample's files.
        File legacyFolder = FileUtils.getLegacyVinFolder(app, VIN);
        copyTree(new File("stubs/stubserver/manual/content").toPath(), legacyFolder.toPath());
        copyTree(new File("stubs/stubserver/manual/graphic").toPath(), legacyFolder.toPath());
        // A second manual whose download never finished has no legacy folder.
        BAManual unfinished = legacyManual();
        unfinished.vin = "WBY11AB0X0V654321";
        List<BAManual> manuals = new ArrayList<>(List.of(legacyManual(), unfinished));
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(FileUtils.getLegacyManualsFile(app)))) {
            // The whole list is written as one serialized object.
            out.writeObject(manuals);
        }
        // This instance only supplies the download registry. The intent below runs on a new
        // instance, so the test relies on both instances seeing the same registry.
        ManualSetupService service = Robolectric.buildIntentService(ManualSetupService.class).create().get();
        UUID id = service.downloadRegistry.createDownload();
        // Subscribing before the intent is handled records every progress value.
        TestObserver<Integer> progress = service.downloadRegistry.getProgressObservable(id).test();

        Robolectric.buildIntentService(ManualSetupService.class,
                ManualSetupService.createMigrationIntent(app, id)).create().handleIntent();

        progress.assertNoErrors();
        // The last progress value must be 1000 once the migration has finished.
        assertEquals(1000, (int) progress.values().get(progress.values().size() - 1));
        Manual manual = service.manualRepository.getManual(VIN).blockingGet();
        assertFalse(manual.getSubEntries().isEmpty());
        assertTrue(FileUtils.getHtmlFolder(FileUtils.getVinFolder(app, VIN)).isDirectory());
        // The bookmark's file and id are expected to be joined with '#' into the stored reference,
        // and exactly one such row must exist.
        assertEquals(1, new DatabaseHelper(app).dao(Bookmark.class).queryBuilder().where()
                .eq("mVin", VIN).and().eq("mReference", "lights.html#fog-lights").countOf());
        assertFalse(FileUtils.getLegacyManualsFile(app).exists());
    }
}
