/*
 * Builds one HTML page from SAX callbacks on a plain page. startDocument writes the html element,
 * the head and the opening body containers. The element callbacks turn each title and paragraph
 * into markup, and endDocument closes the containers. The two builders carry state across
 * callbacks: text holds the escaped characters of the current element and html the whole page,
 * which getHtml returns after parsing. Nothing is reset, so each parse needs a new instance.
 */
package com.sysalio.driversguide.data.parser.html;

import com.sysalio.driversguide.manual.html.ManualHtmlSource;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns a plain page of the manual (an article file named "plain_*.xml") into HTML in the same
 * page frame as the other articles (head resources, bookmark box):
 * <pre>
 * &lt;page&gt;
 *     &lt;title id="legal"&gt;Legal notice&lt;/title&gt;
 *     &lt;paragraph&gt;Text&lt;/paragraph&gt;
 * &lt;/page&gt;
 * </pre>
 * The {@code title} becomes a level-1 heading with the id as its anchor, followed by the bookmark
 * box; each {@code paragraph} becomes a paragraph. Text is HTML-escaped; other elements are
 * skipped.
 */
public class ManualHtmlPlainSource extends DefaultHandler implements ManualHtmlSource {

    private final boolean isTablet;
    private final String bookmarkTitle;

    private final StringBuilder html = new StringBuilder(1024);
    private final StringBuilder text = new StringBuilder(256);

    public ManualHtmlPlainSource(boolean isTablet, String bookmarkTitle) {
        this.isTablet = isTablet;
        this.bookmarkTitle = bookmarkTitle;
    }

    @Override
    public String getHtml() {
        return html.toString();
    }

    @Override
    public void startDocument() {
        String language = Locale.getDefault().getLanguage();
        // Only an Arabic default language gives right-to-left: "ar" yields dir="rtl", while "de"
        // yields dir="ltr".
        String dir = "ar".equalsIgnoreCase(language) ? "rtl" : "ltr";
        html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" lang=\"")
                .append(language.toLowerCase()).append("\" dir=\"").append(dir).append("\">");
        html.append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">"
                + "<link href=\"resources/bam.css\" media=\"screen, projection\" rel=\"stylesheet\" type=\"text/css\">");
        if (isTablet) {
            html.append("<link href=\"resources/bam-tablet.css\" media=\"screen, projection\" rel=\"stylesheet\" type=\"text/css\">");
        }
        html.append("<script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script>"
                + "<script src=\"resources/bam.js\" charset=\"UTF-8\"></script>"
                + "<script src=\"resources/swipe.js\" charset=\"UTF-8\"></script></head>");
        html.append("<body><div id=\"content\" style=\"font-size: 13px;\"><div id=\"contentBody\">");
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing on every start tag drops the whitespace between elements, so a title or
        // paragraph holds only the text read after the last start tag.
        text.setLength(0);
        if ("title".equals(qName)) {
            // A title without id gets the text null as its anchor, because escape turns a null
            // value into "null".
            html.append("<h1 id=\"").append(escape(attributes.getValue("id"))).append("\">");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so each chunk is escaped and
        // collected until the end tag.
        text.append(escape(new String(ch, start, length)));
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("title".equals(qName)) {
            // The bookmark box always comes right after the title heading, and its text is
            // bookmarkTitle.
            html.append(text).append("</h1>");
            html.append("<div class=\"bookmark\"></div><div class=\"bookmarkInfoBox bookmarkInfoBoxHidden\"><div id=\"text\">")
                    .append(bookmarkTitle).append("</div></div>");
        } else if ("paragraph".equals(qName)) {
            html.append("<p>").append(text).append("</p>");
        }
    }

    @Override
    public void endDocument() {
        html.append("</div></div><div class=\"navigationGoUp shadow-box\"><div></div></div></body></html>");
    }

    private static String escape(String value) {
        // Ampersands are replaced first so the entities added by the later replacements are not
        // escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
}
