package com.sysalio.driversguide.data.parser.features;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualConfig;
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
 * Reads the manual's settings, IntroductionXml/features.xml, which names the manual's other
 * files by paths relative to the vin folder:
 * <pre>
 * &lt;features toc="IntroductionXml/toc.xml" index="IntroductionXml/index.xml"&gt;
 *     &lt;feature code="ql" label="IntroductionXml/ql.xml"/&gt;
 *     &lt;feature code="faq" value="IntroductionXml/faq.xml"/&gt;
 * &lt;/features&gt;
 * </pre>
 * {@code features@toc} and {@code @index} (both required) become the manual's toc and index
 * paths. Each {@code feature} ({@code code} required, {@code label}, {@code value}) becomes a
 * config of the manual, replacing the ones it had. The set-up reads the files of the codes "tpo"
 * (tips), "aog" and "ql" (groups) from the label and those of "faq", "iwl" (lists), "anim"
 * (animation list) and "gfxindex" (picture-search index) from the value.
 */
public class FeaturesXmlParser {

    private final SaxParserProvider parserProvider;

    public FeaturesXmlParser(SaxParserProvider parserProvider) {
        this.parserProvider = parserProvider;
    }

    public void parse(File file, Manual manual)
            throws IOException, ParserConfigurationException, SAXException {
        List<ManualConfig> configs = new ArrayList<>();
        parserProvider.getParser().parse(file, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName,
                                     Attributes attributes) throws SAXException {
                if ("features".equals(qName)) {
                    manual.setWwwTocPath(XmlUtils.requireAttribute(qName, attributes, "toc"));
                    manual.setWwwIndexPath(XmlUtils.requireAttribute(qName, attributes, "index"));
                } else if ("feature".equals(qName)) {
                    configs.add(new ManualConfig(manual,
                            XmlUtils.requireAttribute(qName, attributes, "code"),
                            attributes.getValue("label"), attributes.getValue("value")));
                }
            }
        });
        manual.setConfigs(configs);
    }
}
