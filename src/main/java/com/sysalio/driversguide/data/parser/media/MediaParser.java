package com.sysalio.driversguide.data.parser.media;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.media.VideoAssetKt;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads one media page, listed by the animation list, into animations of the manual:
 * <pre>
 * &lt;media&gt;
 *     &lt;animation title="Wipers" subtitle="..." name="wipers" image="wipers.png"
 *             anim-src="http://viewer.example/player?asset=wipers"/&gt;
 * &lt;/media&gt;
 * </pre>
 * {@code title} and {@code anim-src} (the viewer URL, as in the articles) are required; the video
 * URL is built from the URL's {@code asset} parameter and stays null without one. {@code image}
 * is a teaser file name, {@code name} the animation's name for analytics.
 */
public class MediaParser {

    private final SaxParserProvider parserProvider;

    public MediaParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    public void parse(File file, Manual manual)
            throws IOException, ParserConfigurationException, SAXException {
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("animation".equals(qName)) {
                    Animation animation = new Animation();
                    animation.setManual(manual);
                    animation.setTitle(XmlUtils.requireAttribute(qName, attributes, "title"));
                    animation.setSubtitle(attributes.getValue("subtitle"));
                    animation.setName(attributes.getValue("name"));
                    animation.setImagePath(attributes.getValue("image"));
                    animation.setVideoUrl(VideoAssetKt.toVideoUrl(
                            XmlUtils.requireAttribute(qName, attributes, "anim-src")));
                    manual.addAnimation(animation);
                }
            }
        });
    }
}
