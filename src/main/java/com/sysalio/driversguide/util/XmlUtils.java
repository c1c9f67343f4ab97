package com.sysalio.driversguide.util;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Helpers for the SAX parsing of the manual's and the metadata's XML.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * The language part of a locale: "EN_GB" gives "EN"; a locale without a country stays as it
     * is.
     */
    public static String getLanguage(String locale) {
        return locale.split("[_-]")[0];
    }

    /**
     * Parses the XML held in the string with the handler.
     */
    public static void parse(SAXParser parser, DefaultHandler handler, String xml)
            throws IOException, SAXException {
        parser.parse(new InputSource(new StringReader(xml)), handler);
    }

    /**
     * The value of an attribute the element must have; a missing one stops the parse.
     */
    public static String requireAttribute(String element, Attributes attributes, String name)
            throws SAXException {
        String value = attributes.getValue(name);
        if (value == null) {
            throw new SAXException("Element '" + element + "' needs the attribute '" + name + "'");
        }
        return value;
    }
}
