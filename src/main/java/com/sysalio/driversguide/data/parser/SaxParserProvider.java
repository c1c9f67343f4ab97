package com.sysalio.driversguide.data.parser;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Makes the SAX parsers that read a manual's XML files and the metadata XML. The parsers are not
 * namespace aware, so handlers match elements by their qualified name; each call gives a new
 * parser, so one provider serves a whole manual set-up.
 */
public class SaxParserProvider {

    private final SAXParserFactory factory = SAXParserFactory.newInstance();

    public SAXParser getParser() throws ParserConfigurationException, SAXException {
        return factory.newSAXParser();
    }

    public XMLReader createXmlReader() throws ParserConfigurationException, SAXException {
        return getParser().getXMLReader();
    }
}
