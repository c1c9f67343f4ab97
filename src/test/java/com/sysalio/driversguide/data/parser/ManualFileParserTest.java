/*
 * Tests of the manual's XML parsers outside the section files. Each test writes a small document
 * to a temporary file and checks the Manual that the parse fills. The features parser records the
 * paths that later steps read. The tips, index, media and picture parsers are checked for two
 * things: they stop with a SAXException whose message names a missing or malformed attribute, and
 * they apply their own filtering rules. The plain page source is driven directly by a SAX reader
 * so that its HTML output can be inspected.
 */
package com.sysalio.driversguide.data.parser;

import static com.sysalio.driversguide.data.parser.SectionXmlParserTest.assertError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysalio.driversguide.data.parser.features.FeaturesXmlParser;
import com.sysalio.driversguide.data.parser.graphics.GfxParser;
import com.sysalio.driversguide.data.parser.html.ManualHtmlPlainSource;
import com.sysalio.driversguide.data.parser.index.IndexXmlParser;
import com.sysalio.driversguide.data.parser.media.MediaParser;
import com.sysalio.driversguide.data.parser.tips.TipsXmlParser;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.PictureSearchEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.XMLReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The rules of the manual's other files: features, tips, pictures, media, index, plain pages. */
public class ManualFileParserTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so files written by xml()
     * never leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final SaxParserProvider provider = new SaxParserProvider();
    /**
     * A minimal manual with only a VIN and an empty PDF link list, which the parsers under test
     * then fill.
     */
    private final Manual manual = new Manual.ManualBuilder().setVin("V")
            .setPdfLinks(new ArrayList<>()).build();

    @Test
    public void featuresNameTheFilesByLabelOrValue() throws Exception {
        // The 'ql' feature carries a label and 'faq' carries a value, and the assertions below
        // show that each ends up in its own lookup.
        new FeaturesXmlParser(provider).parse(xml("<features toc='t.xml' index='i.xml'>"
                + "<feature code='ql' label='ql.xml'/><feature code='faq' value='faq.xml'/>"
                + "</features>"), manual);

        assertEquals("t.xml", manual.getWwwTocPath());
        assertEquals("i.xml", manual.getWwwIndexPath());
        assertEquals("ql.xml", manual.getConfigLabel("ql"));
        assertEquals("faq.xml", manual.getConfigValue("faq"));
        // Labels and values are kept apart: 'ql' has a label but no value, so getConfigValue
        // returns null.
        assertNull(manual.getConfigValue("ql"));
    }

    @Test
    public void missingRequiredAttributesStopTheParse() throws Exception {
        File noIndex = xml("<features toc='t.xml'/>");
        // assertError matches a substring, so the parser's full message may carry more context
        // around the quoted text.
        assertError("'features' needs the attribute 'index'",
                () -> new FeaturesXmlParser(provider).parse(noIndex, manual));
        File noCode = xml("<features toc='t.xml' index='i.xml'><feature label='x'/></features>");
        assertError("'feature' needs the attribute 'code'",
                () -> new FeaturesXmlParser(provider).parse(noCode, manual));
        File noDescription = xml("<tips image='car.png'/>");
        assertError("'description'", () -> new TipsXmlParser(provider).parse(noDescription, manual));
        File noTarget = xml("<index><keyword title='Lights'/></index>");
        assertError("'target'", () -> new IndexXmlParser(provider).parse(noTarget, manual));
        File noSource = xml("<media><animation title='Wipers'/></media>");
        assertError("'anim-src'", () -> new MediaParser(provider).parse(noSource, manual));
        File noImage = xml("<picture width='1' height='1'/>");
        assertError("'image'", () -> new GfxParser(provider).parse(noImage, "p.xml", manual));
    }

    @Test
    public void pictureHotspotsNeedNumbersAndRepeatsAreDropped() throws Exception {
        // Two identical hotspots with id 1 plus a hidden hotspot with id 2: the repeat is dropped,
        // leaving 2 hotspots, and the hidden one is excluded from the visible list, leaving 1.
        File page = xml("<picture image='a.png' width='32' height='18'>"
                + "<hotspot id='1' x='4' y='5'/><hotspot id='1' x='4' y='5'/>"
                + "<hotspot id='2' x='6' y='7' hidden='true'/></picture>");
        new GfxParser(provider).parse(page, "gfx/a.xml", manual);

        PictureSearchEntry entry = manual.getPictureSearchEntries().get(0);
        // The width '32' is read as a float, and the delta of 0 demands an exact match.
        assertEquals(32f, entry.getImageWidth(), 0f);
        assertEquals(2, entry.getHotspots().size());
        assertEquals(1, entry.getVisibleHotspots().size());

        // A non-numeric width fails the whole parse with a message naming the attribute and
        // element, rather than falling back to a default.
        File wide = xml("<picture image='a.png' width='wide' height='18'/>");
        assertError("'width' of 'picture' is not a number",
                () -> new GfxParser(provider).parse(wide, "b.xml", manual));
    }

    @Test
    public void aMediaUrlWithoutAssetGivesNoVideo() throws Exception {
        // The video URL is built from the 'asset' query parameter: a1 is appended to SERVER_URL's
        // content path. Without that parameter the animation is still added, but its URL is null.
        new MediaParser(provider).parse(xml("<media>"
                + "<animation title='A' anim-src='http://v.example/p?asset=a1'/>"
                + "<animation title='B' anim-src='http://v.example/p'/></media>"), manual);

        assertEquals(com.sysalio.driversguide.BuildConfig.SERVER_URL + "/is/content/a1",
                manual.getAnimations().get(0).getVideoUrl());
        assertNull(manual.getAnimations().get(1).getVideoUrl());
    }

    @Test
    public void plainPagesAreEscapedInTheArticleFrame() throws Exception {
        // The string given here becomes the body of the text div asserted below.
        ManualHtmlPlainSource source = new ManualHtmlPlainSource(true, "Saved");
        XMLReader reader = provider.createXmlReader();
        reader.setContentHandler(source);
        // The reader gets a file URI, not a stream. SAX decodes the entities on input, and the
        // source writes them escaped again, so &amp; and &lt; appear unchanged in the HTML.
        reader.parse(xml("<page><title id='t'>A &amp; B</title>"
                + "<paragraph>1 &lt; 2</paragraph></page>").toURI().toString());

        String html = source.getHtml();
        assertTrue(html, html.contains("resources/bam-tablet.css"));
        // The title's id attribute becomes the h1's id, and an empty bookmark div follows it
        // directly.
        assertTrue(html, html.contains("<h1 id=\"t\">A &amp; B</h1><div class=\"bookmark\"></div>"));
        assertTrue(html, html.contains("<div id=\"text\">Saved</div>"));
        assertTrue(html, html.contains("<p>1 &lt; 2</p>"));
        // The output must end with closing body and html tags, so the source completes the page
        // when parsing ends.
        assertTrue(html, html.endsWith("</body></html>"));
    }

    /**
     * Writes UTF-8 bytes without an XML declaration, which matches XML's default encoding of
     * UTF-8.
     */
    private File xml(String content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }
}
