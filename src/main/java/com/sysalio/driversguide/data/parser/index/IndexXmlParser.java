package com.sysalio.driversguide.data.parser.index;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the manual's keyword index (the features' {@code index} path) for the text search:
 * <pre>
 * &lt;index&gt;
 *     &lt;keyword title="Headlights" target="lights.html#headlights"/&gt;
 * &lt;/index&gt;
 * </pre>
 * Each {@code keyword} ({@code title} and {@code target} required) becomes an index entry of the
 * manual.
 */
public class IndexXmlParser {

    private final SaxParserProvider parserProvider;

    public IndexXmlParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    public void parse(File file, Manual manual)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("keyword".equals(qName)) {
                    manual.addIndex(new IndexEntry(manual,
                            XmlUtils.requireAttribute(qName, attributes, "title"),
                            XmlUtils.requireAttribute(qName, attributes, "target")));
                }
            }
        });
    }
}
