/*
 * Tests of the toc, group and list parsers, which turn section files into top-level links and
 * trees of ManualEntry objects. Within a test, several parses share one Manual and one ParseState,
 * so they add to the same manual and draw uids from the same counter. Rejections surface as
 * SAXExceptions, checked by message substring through assertError, which ManualFileParserTest also
 * imports.
 */
package com.sysalio.driversguide.data.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sysalio.driversguide.data.parser.section.group.GroupXmlParser;
import com.sysalio.driversguide.data.parser.section.list.ListXmlParser;
import com.sysalio.driversguide.data.parser.toc.TocXmlParser;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The rules of the section files (toc, group, list) that become links and entry trees. */
public class SectionXmlParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final SaxParserProvider provider = new SaxParserProvider();
    /**
     * The uid counter starts at 1, and JUnit builds a new instance for every test, so each test
     * begins counting afresh.
     */
    private final ParseState state = new ParseState(1);
    private final Manual manual = new Manual.ManualBuilder().setVin("V")
            .setPdfLinks(new ArrayList<>()).build();

    @Test
    public void subEntriesHangUnderTheirEntryAndUidsRunOnAcrossFiles() throws Exception {
        // A, B and C take uids 1, 2 and 3 in document order. The list file's D continues the same
        // counter at 4.
        new TocXmlParser(provider, state).parse(xml("<toc title='T'><entry title='A'>"
                + "<entry title='B'><entry title='C'/></entry></entry></toc>"), manual);
        new ListXmlParser(provider, state).parse(xml("<list title='L'><entry title='D'/></list>"),
                manual, 3);

        // Each file adds one top-level entry: A from the toc and D from the list.
        assertEquals(2, manual.getSubEntries().size());
        ManualEntry a = manual.getSubEntries().get(0);
        ManualEntry c = a.getSubEntries().get(0).getSubEntries().get(0);
        assertEquals("C", c.getTitle());
        assertEquals(3, c.getUid());
        assertSame(manual, c.getManual());
        // An entry at any depth points to its section's link; for the toc's entries that is the
        // first link.
        assertSame(manual.getLinks().get(0), c.getParentLink());
        ManualEntry d = manual.getSubEntries().get(1);
        assertEquals(4, d.getUid());
        // The list was parsed as section 3, and that number is its link's target.
        assertEquals("3", d.getParentLink().getTarget());
        assertNull(d.getImagePath());
    }

    @Test
    public void entriesNestNoDeeperThanTheSectionAllows() throws Exception {
        // A group accepts entries nested two levels deep, so a third level fails; a list accepts
        // only one level.
        File threeLevels = xml("<group title='G'><entry title='A'><entry title='B'>"
                + "<entry title='C'/></entry></entry></group>");
        assertError("nest 2 deep",
                () -> new GroupXmlParser(provider, state).parse(threeLevels, manual, 1));

        File nested = xml("<list title='L'><entry title='A'><entry title='B'/></entry></list>");
        assertError("nest 1 deep",
                () -> new ListXmlParser(provider, state).parse(nested, manual, 4));
    }

    @Test
    public void aFileOfAnotherSectionOrWithoutTitlesIsRejected() throws Exception {
        // Each parser checks the root element's name, so a list file handed to the group parser
        // fails.
        File list = xml("<list title='L'/>");
        assertError("root element 'group'",
                () -> new GroupXmlParser(provider, state).parse(list, manual, 2));
        File noTitle = xml("<toc/>");
        assertError("'toc' needs the attribute 'title'",
                () -> new TocXmlParser(provider, state).parse(noTitle, manual));
        File noEntryTitle = xml("<toc title='T'><entry article='a.html'/></toc>");
        assertError("'entry' needs the attribute 'title'",
                () -> new TocXmlParser(provider, state).parse(noEntryTitle, manual));
    }

    private File xml(String content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /**
     * The parse must throw a SAXException whose message contains the given text. The message
     * itself is used as the failure text, so a mismatch shows what was actually thrown.
     */
    static void assertError(String message, org.junit.function.ThrowingRunnable parse) {
        SAXException e = assertThrows(SAXException.class, parse);
        assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
}
