package com.sysalio.driversguide.data.parser.toc;

import com.sysalio.driversguide.data.parser.ParseState;
import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.data.parser.section.SectionXmlHandler;
import com.sysalio.driversguide.model.data.Manual;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads the manual's table of contents (the features' {@code toc} path) into the link with target
 * "0" and its entries, which may nest to any depth:
 * <pre>
 * &lt;toc title="Owner's Manual"&gt;
 *     &lt;entry title="Operation" subtitle="..." image="teaser.png" article="page.html#anchor"&gt;
 *         &lt;entry title="Lights" article="lights.html#lights"/&gt;
 *     &lt;/entry&gt;
 * &lt;/toc&gt;
 * </pre>
 * See {@link SectionXmlHandler} for the attributes.
 */
public class TocXmlParser {

    private static final String LINK_TARGET = "0";

    private final SaxParserProvider parserProvider;
    private final ParseState state;

    public TocXmlParser(SaxParserProvider parserProvider, ParseState state) {
        this.parserProvider = parserProvider;
        this.state = state;
    }

    public void parse(File file, Manual manual)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file,
                new SectionXmlHandler(manual, state, "toc", LINK_TARGET, Integer.MAX_VALUE));
    }
}
