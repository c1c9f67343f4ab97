package com.sysalio.driversguide.data.parser.section;

import com.sysalio.driversguide.data.parser.ParseState;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.util.XmlUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads one section file of a manual (the table of contents, a group or a list) into a link of
 * the manual and the tree of entries behind it. The root element's {@code title} is the link's
 * title; each {@code entry} ({@code title} required, {@code subtitle}, {@code image} = teaser file
 * name, {@code article} = "page.html#anchor") becomes a manual entry with the next uid of the
 * parse state. Top-level entries go to the manual, nested ones to their entry; every entry points
 * to the manual and the link. Other elements are skipped.
 */
public class SectionXmlHandler extends DefaultHandler {

    private final Manual manual;
    private final ParseState state;
    private final String rootElement;
    private final String linkTarget;
    private final int maxDepth;

    private final Deque<ManualEntry> openEntries = new ArrayDeque<>();
    private ManualLink link;

    /**
     * @param rootElement the name the root element must have
     * @param linkTarget  the target of the section's link
     * @param maxDepth    how deep entries may nest: 1 allows top-level entries only
     */
    public SectionXmlHandler(Manual manual, ParseState state, String rootElement, String linkTarget,
                             int maxDepth) {
        this.manual = manual;
        this.state = state;
        this.rootElement = rootElement;
        this.linkTarget = linkTarget;
        this.maxDepth = maxDepth;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        if (link == null) {
            if (!rootElement.equals(qName)) {
                throw new SAXException("Expected the root element '" + rootElement + "', found '"
                        + qName + "'");
            }
            link = new ManualLink(linkTarget, manual);
            link.setTitle(XmlUtils.requireAttribute(qName, attributes, "title"));
            manual.addLink(link);
        } else if ("entry".equals(qName)) {
            if (openEntries.size() == maxDepth) {
                throw new SAXException("Entries of a '" + rootElement + "' nest " + maxDepth
                        + " deep at most");
            }
            ManualEntry parent = openEntries.peek();
            ManualEntry entry = new ManualEntry(manual, link, parent, state.nextUid());
            entry.setTitle(XmlUtils.requireAttribute(qName, attributes, "title"));
            entry.setSubtitle(attributes.getValue("subtitle"));
            entry.setImagePath(attributes.getValue("image"));
            entry.setArticleId(attributes.getValue("article"));
            if (parent == null) {
                manual.addSubEntry(entry);
            } else {
                parent.getSubEntries().add(entry);
            }
            openEntries.push(entry);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("entry".equals(qName)) {
            openEntries.pop();
        }
    }
}
