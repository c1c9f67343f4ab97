package com.sysalio.driversguide.data.parser.media;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the animation list (the features' "anim" value), which lists the media pages by paths
 * relative to the vin folder; a "#anchor" after a path is kept.
 * <pre>
 * &lt;animations&gt;
 *     &lt;media src="IntroductionXml/media/wipers.xml"/&gt;
 * &lt;/animations&gt;
 * </pre>
 * {@code media@src} is required.
 */
public class AnimationParser {

    private final SaxParserProvider parserProvider;

    public AnimationParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    /**
     * @return the media page paths in their order
     */
    public List<String> parse(File file)
            throws IOException, ParserConfigurationException, SAXException {
        List<String> mediaPaths = new ArrayList<>();
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("media".equals(qName)) {
                    mediaPaths.add(XmlUtils.requireAttribute(qName, attributes, "src"));
                }
            }
        });
        return mediaPaths;
    }
}
