package com.sysalio.driversguide.data.parser.tips;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the manual's title page (the features' "tpo" label): the vehicle's description, shown
 * with the manual, and its picture among the teasers.
 * <pre>
 * &lt;tips description="BMW i3" image="car.png"/&gt;
 * </pre>
 * {@code description} is required; {@code image} is a teaser file name.
 */
public class TipsXmlParser {

    private final SaxParserProvider parserProvider;

    public TipsXmlParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    public void parse(File file, Manual manual)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("tips".equals(qName)) {
                    manual.setDescriptionText(
                            XmlUtils.requireAttribute(qName, attributes, "description"));
                    manual.setImageCarPath(attributes.getValue("image"));
                }
            }
        });
    }
}
