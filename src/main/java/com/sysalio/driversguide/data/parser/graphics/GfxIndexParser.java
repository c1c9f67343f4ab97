package com.sysalio.driversguide.data.parser.graphics;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the picture-search index (the features' "gfxindex" value), which lists the
 * picture-search pages by paths relative to the vin folder; a "#anchor" after a path is kept.
 * <pre>
 * &lt;gfx-index&gt;
 *     &lt;page src="IntroductionXml/gfx/cockpit.xml"/&gt;
 * &lt;/gfx-index&gt;
 * </pre>
 * {@code page@src} is required.
 */
public class GfxIndexParser {

    private final SaxParserProvider parserProvider;

    public GfxIndexParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    /**
     * Adds the listed page paths, in their order, to the given list.
     */
    public void parse(File file, ArrayList<String> pagePaths)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("page".equals(qName)) {
                    pagePaths.add(XmlUtils.requireAttribute(qName, attributes, "src"));
                }
            }
        });
    }
}
