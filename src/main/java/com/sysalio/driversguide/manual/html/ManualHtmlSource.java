package com.sysalio.driversguide.manual.html;

import org.xml.sax.ContentHandler;

/**
 * A SAX handler that turns one article XML file into the HTML page the article screen shows.
 */
public interface ManualHtmlSource extends ContentHandler {

    /**
     * The page, complete once the document has been parsed.
     */
    String getHtml();
}
