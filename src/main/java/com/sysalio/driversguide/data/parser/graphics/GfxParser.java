package com.sysalio.driversguide.data.parser.graphics;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads one picture-search page, listed by the picture-search index, into a picture-search entry
 * of the manual whose target source is the page's path:
 * <pre>
 * &lt;picture title-id="gfx__exterior__front__view" name="Front" image="front.png"
 *         width="320" height="180"&gt;
 *     &lt;hotspot id="h1" x="40" y="60" name="Headlights" title="Headlights"
 *             target="lights.html#headlights" hidden="false"/&gt;
 * &lt;/picture&gt;
 * </pre>
 * {@code picture}: {@code image} (a file of the illustrations folder), {@code width} and
 * {@code height} (the image's pixel size) are required; {@code title-id} names the 360° views
 * (ids containing gfx__exterior__front__view, gfx__exterior__rear__view,
 * gfx__interior__panoramic__view). {@code hotspot}: {@code id}, {@code x} and {@code y} (image
 * pixels) are required; {@code hidden="true"} leaves it out of the hotspot list. A hotspot with the
 * id and position of an earlier one is dropped.
 */
public class GfxParser {

    private final SaxParserProvider parserProvider;

    public GfxParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    /**
     * @param path the page's path relative to the vin folder, without an anchor
     */
    public void parse(File file, String path, Manual manual)
            throws IOException, ParserConfigurationException, SAXException {
        PictureSearchEntry entry = new PictureSearchEntry(manual, path);
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("picture".equals(qName)) {
                    entry.setTitleId(attributes.getValue("title-id"));
                    entry.setName(attributes.getValue("name"));
                    entry.setImagePath(XmlUtils.requireAttribute(qName, attributes, "image"));
                    entry.setImageWidth(number(qName, attributes, "width"));
                    entry.setImageHeight(number(qName, attributes, "height"));
                } else if ("hotspot".equals(qName)) {
                    PictureSearchHotspot hotspot = new PictureSearchHotspot(entry,
                            XmlUtils.requireAttribute(qName, attributes, "id"),
                            number(qName, attributes, "x"), number(qName, attributes, "y"));
                    hotspot.setName(attributes.getValue("name"));
                    hotspot.setTitle(attributes.getValue("title"));
                    hotspot.setTarget(attributes.getValue("target"));
                    hotspot.setHidden("true".equals(attributes.getValue("hidden")));
                    entry.addHotspot(hotspot);
                }
            }
        });
        manual.addPictureSearchEntry(entry);
    }

    private static float number(String element, Attributes attributes, String name)
            throws SAXException {
        String value = XmlUtils.requireAttribute(element, attributes, name);
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new SAXException("Attribute '" + name + "' of '" + element + "' is not a number: "
                    + value);
        }
    }
}
