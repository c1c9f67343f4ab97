/*
 * Reads the stub server's sample manual from disk through every parser, then converts each article
 * XML file to HTML and checks the result against the known sample. parseSample() reads the
 * features file first, because its labels and values name the tips, toc, picture index, group,
 * list, animation and index files. The picture and media steps each pass through an index file
 * that lists further pages. One ParseState is shared by the toc, group and list parsers, so entry
 * uids keep counting across files. convertArticles() picks a plain or a full HTML source for each
 * XML file and collects the pages by HTML file name.
 */
package com.sysalio.driversguide.data.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysalio.driversguide.data.parser.features.FeaturesXmlParser;
import com.sysalio.driversguide.data.parser.graphics.GfxIndexParser;
import com.sysalio.driversguide.data.parser.graphics.GfxParser;
import com.sysalio.driversguide.data.parser.html.ManualHtmlPlainSource;
import com.sysalio.driversguide.data.parser.index.IndexXmlParser;
import com.sysalio.driversguide.data.parser.media.AnimationParser;
import com.sysalio.driversguide.data.parser.media.MediaParser;
import com.sysalio.driversguide.data.parser.section.group.GroupXmlParser;
import com.sysalio.driversguide.data.parser.section.list.ListXmlParser;
import com.sysalio.driversguide.data.parser.tips.TipsXmlParser;
import com.sysalio.driversguide.data.parser.toc.TocXmlParser;
import com.sysalio.driversguide.manual.html.ManualHtmlHandler;
import com.sysalio.driversguide.manual.html.ManualHtmlSource;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.util.FileUtils;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stub server's sample manual read through the parsers in the set-up's order. */
public class SampleManualTest {

    /**
     * This path is relative to the working directory, so the test must run from the module root,
     * where the stubs folder lives.
     */
    private static final File CONTENT = new File("stubs/stubserver/manual/content");

    private final SaxParserProvider provider = new SaxParserProvider();

    @Test
    public void theSampleManualParsesAndConverts() throws Exception {
        Manual manual = parseSample();

        assertEquals("Sample car", manual.getDescriptionText());
        List<String> links = new ArrayList<>();
        for (ManualLink link : manual.getLinks()) {
            links.add(link.getTarget() + " " + link.getTitle());
        }
        // Each link prints as target then title. Targets 1 to 4 are the section numbers passed to
        // the group and list parsers, and the toc's link is 0.
        assertEquals("[0 Owner's Manual, 1 At a glance, 2 Quick Links, 3 FAQ, "
                + "4 Indicator and warning lights]", links.toString());
        assertEquals(8, manual.getSubEntries().size());
        ManualEntry lights = manual.getSubEntries().get(1).getSubEntries().get(0);
        // Uid 5 for Headlights and uid 15 for Low beams come from the shared ParseState counter,
        // which numbers entries in parse order across all the section files.
        assertEquals("Headlights 5 lights.html#headlights",
                describe(lights.getSubEntries().get(0)));
        assertEquals("Low beams 15 lights.html#headlights",
                describe(manual.getSubEntries().get(7)));
        assertEquals(5, manual.getIndexes().size());
        assertEquals(1, manual.getAnimations().size());
        assertEquals(com.sysalio.driversguide.BuildConfig.SERVER_URL + "/is/content/wipers",
                manual.getAnimations().get(0).getVideoUrl());

        Map<String, PictureSearchEntry> views = new HashMap<>();
        for (PictureSearchEntry entry : manual.getPictureSearchEntries()) {
            // Each picture is classified by the first view flag that is set. Four distinct keys
            // mean every kind occurs at least once, because a second entry of the same kind would
            // only overwrite its key.
            String view = entry.isFrontView() ? "front" : entry.isRearView() ? "rear"
                    : entry.isPanoramicView() ? "interior" : "flat";
            views.put(view, entry);
            // Every picture's image path must resolve to an existing file under the illustration
            // directory.
            File image = new File(FileUtils.getIllustrationDirectory(CONTENT), entry.getImagePath());
            assertTrue(image.isFile());
        }
        assertEquals(4, views.size());
        assertEquals("IntroductionXml/gfx/front.xml", views.get("front").getTargetSource());
        assertEquals(1, views.get("rear").getVisibleHotspots().size());
        // The exterior images directory must hold exactly 36 entries.
        assertEquals(36, FileUtils.getExteriorImagesDirectory(CONTENT).list().length);
        File carImage = new File(FileUtils.getTeasersDirectory(CONTENT), manual.getImageCarPath());
        assertTrue(carImage.isFile());

        Map<String, String> pages = convertArticles(manual);
        assertTrue(pages.get("lights.html").contains("<a href=\"wipers.html#wipers\""));
        // Image sources are rewritten to the graphics folder, and the image they name must exist
        // in the stub's graphic package.
        assertTrue(pages.get("lights.html").contains("<img src=\"graphics/lights.png\""));
        assertTrue(new File("stubs/stubserver/manual/graphic/html/graphics/lights.png").isFile());
        // Animation links become video: links keyed by the animation's id.
        assertTrue(pages.get("wipers.html").contains("href=\"video://wipers\""));
        assertTrue(pages.get("plain_legal.html").contains("<h1 id=\"legal\">Legal notice</h1>"));
        // The article's animation is the media page's one, so it is not added again.
        assertEquals(1, manual.getAnimations().size());
    }

    private Manual parseSample() throws Exception {
        Manual manual = new Manual.ManualBuilder().setVin("WBY11AB0X0V123456")
                .setPdfLinks(new ArrayList<>()).build();
        // A single counter shared by every section parser; starting at 1 gives the toc's first
        // entry uid 1.
        ParseState state = new ParseState(1);
        // Features must come first, since every later file path is read from the labels and values
        // this parse stores.
        new FeaturesXmlParser(provider).parse(FileUtils.getFeaturesFile(CONTENT), manual);
        new TipsXmlParser(provider).parse(file(manual.getConfigLabel("tpo")), manual);
        new TocXmlParser(provider, state).parse(file(manual.getWwwTocPath()), manual);
        ArrayList<String> gfxPages = new ArrayList<>();
        // The picture index fills a list of page references that may carry a fragment. The part
        // before '#' is both the file to parse and the path passed to GfxParser.
        new GfxIndexParser(provider).parse(file(manual.getConfigValue("gfxindex")), gfxPages);
        for (String page : gfxPages) {
            String path = page.split("#")[0];
            new GfxParser(provider).parse(file(path), path, manual);
        }
        // The last argument is the section number, and it becomes the target of that section's
        // link.
        new GroupXmlParser(provider, state).parse(file(manual.getConfigLabel("aog")), manual, 1);
        new GroupXmlParser(provider, state).parse(file(manual.getConfigLabel("ql")), manual, 2);
        new ListXmlParser(provider, state).parse(file(manual.getConfigValue("faq")), manual, 3);
        new ListXmlParser(provider, state).parse(file(manual.getConfigValue("iwl")), manual, 4);
        // The animation file yields the media pages, and each page is parsed with any fragment
        // removed.
        List<String> mediaPages = new AnimationParser(provider).parse(file(manual.getConfigValue("anim")));
        for (String media : mediaPages) {
            new MediaParser(provider).parse(file(media.split("#")[0]), manual);
        }
        new IndexXmlParser(provider).parse(file(manual.getWwwIndexPath()), manual);
        return manual;
    }

    private Map<String, String> convertArticles(Manual manual) throws Exception {
        Map<String, String> pages = new HashMap<>();
        // listFiles gives no order, which does not matter here because the pages are keyed by
        // their HTML file name.
        for (File xml : FileUtils.getXmlFolder(CONTENT).listFiles()) {
            ManualHtmlSource source = FileUtils.isPlainFile(xml)
                    ? new ManualHtmlPlainSource(false, "Set")
                    : new ManualHtmlHandler(xml.getName(), manual, false, 1080, 2f, "Set");
            XMLReader reader = provider.createXmlReader();
            reader.setContentHandler(source);
            try (InputStream in = new FileInputStream(xml)) {
                reader.parse(new InputSource(in));
            }
            // getHtmlFileName maps each XML file to the .html name that the converted links refer
            // to.
            pages.put(FileUtils.getHtmlFileName(xml), source.getHtml());
        }
        return pages;
    }

    private static File file(String path) {
        return FileUtils.resolveFile(CONTENT, path);
    }

    private static String describe(ManualEntry entry) {
        return entry.getTitle() + " " + entry.getUid() + " " + entry.getArticleId();
    }
}
