package com.sysalio.driversguide.data.parser.section.list;

import com.sysalio.driversguide.data.parser.ParseState;
import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.data.parser.section.SectionXmlHandler;
import com.sysalio.driversguide.model.data.Manual;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads a list section of the manual (the features' {@code faq} and {@code iwl} values) into a
 * link and its flat list of entries; an entry inside an entry is an error.
 * <pre>
 * &lt;list title="FAQ"&gt;
 *     &lt;entry title="How do I switch on the lights?" article="lights.html#lights"/&gt;
 * &lt;/list&gt;
 * </pre>
 * See {@link SectionXmlHandler} for the attributes.
 */
public class ListXmlParser {

    private final SaxParserProvider parserProvider;
    private final ParseState state;

    public ListXmlParser(SaxParserProvider parserProvider, ParseState state) {
        this.parserProvider = parserProvider;
        this.state = state;
    }

    /**
     * @param linkId the number of the section, which becomes its link's target
     */
    public void parse(File file, Manual manual, int linkId)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file,
                new SectionXmlHandler(manual, state, "list", String.valueOf(linkId), 1));
    }
}
