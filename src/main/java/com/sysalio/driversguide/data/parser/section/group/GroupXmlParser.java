package com.sysalio.driversguide.data.parser.section.group;

import com.sysalio.driversguide.data.parser.ParseState;
import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.data.parser.section.SectionXmlHandler;
import com.sysalio.driversguide.model.data.Manual;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads a group section of the manual (the features' {@code aog} and {@code ql} labels) into a
 * link and its entries: groups, each with the entries it holds, two levels at most.
 * <pre>
 * &lt;group title="Quick Links"&gt;
 *     &lt;entry title="Driving" image="teaser.png"&gt;
 *         &lt;entry title="Lights" article="lights.html#lights"/&gt;
 *     &lt;/entry&gt;
 * &lt;/group&gt;
 * </pre>
 * See {@link SectionXmlHandler} for the attributes.
 */
public class GroupXmlParser {

    private final SaxParserProvider parserProvider;
    private final ParseState state;

    public GroupXmlParser(SaxParserProvider parserProvider, ParseState state) {
        this.parserProvider = parserProvider;
        this.state = state;
    }

    /**
     * @param linkId the number of the section, which becomes its link's target
     */
    public void parse(File file, Manual manual, int linkId)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file,
                new SectionXmlHandler(manual, state, "group", String.valueOf(linkId), 2));
    }
}
