/*
 * Turns a manual's XML, fed through SAX callbacks, into one HTML page held in a buffer.
 * startDocument writes the head and opens the body, startElement and endElement write the opening
 * and closing markup of each known tag, and characters gathers escaped text in textBuffer, which
 * elements clear when they open and write out when they close. Boolean flags record the current
 * nesting, and side buffers for legends, slide navigation and graphic couples are added to the
 * page when their element closes. A stack of section nodes collects titles and ids, and
 * endDocument uses them to build a table of contents and insert it into the finished page.
 * Animation elements also register their video URLs on the Manual.
 */
package com.sysalio.driversguide.manual.html;

import com.sysalio.driversguide.media.VideoAssetKt;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.Manual;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import timber.log.Timber;

/**
 * Class to parse the manual's XML format and convert it to HTML.
 */
public class ManualHtmlHandler extends DefaultHandler  implements ManualHtmlSource {

    /**
     * Final html.
     */
    private StringBuffer htmlBuffer;
    /**
     * Holds the table-of-contents markup built in endDocument just before it is inserted into
     * htmlBuffer.
     */
    private String htmlBody;

    /**
     * Used as support buffer to hold characters in each html section.
     */
    private StringBuffer textBuffer;
    /**
     * Navigation entries of the current slide show; written out after the slides when the
     * slide-show element ends.
     */
    private StringBuffer slideStepsBuffer;
    /**
     * Legend list of the current dynamic graphic; filled one hotspot at a time and appended after
     * the graphic when graphic-dynamic ends.
     */
    private StringBuffer legendBuffer;
    /**
     * Written out and cleared at the end of each action step.
     */
    private StringBuffer actionStepBuffer;
    /**
     * Images of the current graphic couple; the whole block reaches htmlBuffer only when
     * graphic-couple ends.
     */
    private StringBuffer coupleBuffer;
    /**
     * After startDocument this ends in ".html" instead of ".xml", so it can be compared with link
     * targets that have been rewritten the same way.
     */
    private String manualName;
    private boolean isTablet;
    /**
     * Together with density, gives the usable frame width for hotspot placement on phones.
     */
    private int screenWidth;
    private float density;
    
    private boolean inThead = false;
    private boolean inGraphicDynamic = false;
    private boolean inParagraph = false;
    private boolean inGraphicWithDescription = false;
    private boolean inGraphicCouple = false;
    private boolean inList = false;
    private boolean inActionStep = false;
    private boolean inOverview = false;
    private boolean inExplanation = false;
    private boolean addSpace = false;
    private boolean overviewWarning = false;
    private boolean overviewFix = false;
    private boolean explanationBackground = false;
    private boolean hasExplanationBackground = false;
    /**
     * Current heading depth: each section start adds one, and each section end subtracts one only
     * while the depth is above 1, so it never drops below 1 once a section has been seen.
     */
    private int sectionCounter = 0;
    private int actionStepCounter = 0;
    /**
     * Hotspots seen so far in the current dynamic graphic; reset when its legend ends, so
     * numbering starts again at 1 for each graphic.
     */
    private int hotspotNumber = 0;
    /**
     * Grows with each dynamic graphic and makes the "hotSpotN" element id unique on the page.
     */
    private int graphicDynamicNumber = 0;
    /**
     * Grows with each slide show and names both its "swipeN" container and the matching script
     * variable.
     */
    private int slideShowNumber = 0;
    /**
     * Index of the current slide; starts at -1 so the first slide-step becomes 0.
     */
    private int slideStepNumber = -1;
    /**
     * Size of the most recent graphic element; hotspot scaling reads graphicWidth, so the graphic
     * must come before its hotspots.
     */
    private int graphicWidth = 0;
    private int graphicHeight = 0;
    /**
     * Column count of the current tgroup, used when an entry's end column names a COLSPEC.
     */
    private int columnSize = 0;

    /**
     * Sections that are open right now, innermost on top; a title element writes its id and text
     * into the top node.
     */
    private Stack<SectionNode> sectionStack;
    /**
     * Finished top-level sections, in document order; the source of the table of contents.
     */
    private List<SectionNode> sections;

    /**
     * Link of the current hotspot, or an empty string when it has no target; read again when the
     * hotspot closes to decide whether the legend arrow shows.
     */
    private String hotspotDynamicTarget;

    private int globalNestedSectionsCounter = 0;
    private boolean globalStopMarker = false;
    
    /**
     * Receives the animations found while parsing; it may be null, and then no animation is
     * recorded.
     */
    private Manual manual;
    /**
     * Inserted unchanged into the bookmark info box after every level-2 heading.
     */
    private String bookmarkText;

    public ManualHtmlHandler(String manualName, Manual manual, boolean isTablet, int screenWidth, float density, String bookmarkText) {
        super();

        textBuffer = new StringBuffer(256);
        slideStepsBuffer = new StringBuffer(124);
        htmlBuffer = new StringBuffer(1024);
        legendBuffer = new StringBuffer(124);
        actionStepBuffer = new StringBuffer(124);
        coupleBuffer = new StringBuffer(124);
        this.manualName = manualName;
        this.manual = manual;
        this.isTablet = isTablet;
        this.screenWidth = screenWidth;
        this.density = density;
        this.bookmarkText = bookmarkText;

        manualName.contains("_ar_");
    }

    /**
     * Builds the table-of-contents list from the collected section tree; every entry scrolls to
     * its section id through scrollToId instead of following an href.
     */
    private String buildAnchorList() {

        String id;
        String title;
        SectionNode section;

        /*
         * Table of content structure creation
         */
        StringBuffer toc = new StringBuffer();
        toc.append("<div id=\"anchors\"><ul>");

        // With exactly one top-level section, that section is the whole manual, so its children
        // are listed instead; with none, the list stays empty.
        if (sections.size() == 1) {
            for (int i = 0; i < sections.get(0).children.size(); i++) {
                section = sections.get(0).children.get(i);
                if (section != null) {
                    id = section.id;
                    title = section.title.trim();
                    // Titles already hold HTML-escaped text from characters(), so only the id
                    // needs escaping, here for the JavaScript string.
                    toc.append("<li><a onclick=\"scrollToId('" + escapeJs(id) + "'); return false;\">" + title
                            + "</a></li>");
                }
            }
        } else {
            for (int i = 0; i < sections.size(); i++) {
                section = sections.get(i);
                id = section.id;
                title = section.title.trim();
                toc.append("<li><a onclick=\"scrollToId('" + escapeJs(id) + "'); return false;\">" + title + "</a></li>");
            }
        }

        toc.append("</ul></div>");

        /*
         * final assembly of html
         */
        return toc.toString();
    }

    /**
     * Convenience method to parse a string into an integer.
     * 
     * @param value
     *            string to parse
     * @return parsed integer
     */
    private int parseDimension(String value) {
        // Leading and trailing blanks are dropped first; input that is not a plain integer, such
        // as "12.5" or an empty string, throws NumberFormatException.
        return Integer.parseInt(value.trim());
    }

    /**
     * Replaces the five characters that are special in HTML text and in quoted attribute values
     * with entities; for example a<b becomes a&lt;b.
     */
    private static String escapeHtml(String value) {
        // String.valueOf turns a null argument into the text "null", so a missing attribute yields
        // that word instead of an exception.
        final String s = String.valueOf(value);
        final StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(String value) {
        final String s = String.valueOf(value);
        final StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            // isLetterOrDigit follows Unicode, so accented and non-Latin letters pass unchanged.
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == '/' || c == '#' || c == ' ' || c == ':') {
                sb.append(c);
            } else {
                // Locale.ROOT keeps the hex digits ASCII whatever the default locale is; a
                // character outside the Basic Multilingual Plane is written as two escapes, one
                // for each surrogate.
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * The table of contents is inserted only in endDocument, so the result is complete only after
     * parsing has finished.
     */
    @Override
    public String getHtml() {
        return htmlBuffer.toString();
    }

    /**
     * Collects the character data of the current element in the text buffer.
     * 
     * @link DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // SAX can deliver one text node in several chunks, so each chunk is escaped and appended;
        // every element that reads textBuffer clears it first when it opens.
        textBuffer.append(escapeHtml(new String(ch, start, length)));
        super.characters(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {

        /*
         * final assembly of document
         */
        htmlBuffer.append("</div></div>" + "<div class=\"navigationGoUp shadow-box\"><div></div></div></body></html>");

        /*
         * Back patch the header to insert all the anchors
         */
        htmlBody = buildAnchorList();

        // Tablets get the table of contents after the last level-1 heading; phones, whose level-1
        // heading is hidden, get it at the top of the content body.
        if (isTablet) {
            // Adding 5, the length of "</h1>", inserts just after the closing tag; when no such
            // tag exists nothing is inserted.
            final int startPos = htmlBuffer.lastIndexOf("</h1>");
            if (startPos != -1) {
                htmlBuffer.insert(startPos + 5, htmlBody);
            }
        } else {
            final int startPos = htmlBuffer.lastIndexOf("<div id=\"contentBody\">");
            if (startPos != -1) {
                // Adding 22, the length of the contentBody opening tag, puts the list first inside
                // that div.
                htmlBuffer.insert(startPos + 22, htmlBody);
            }
        }

        super.endDocument();
    }

    /**
     * Closes the HTML markup opened for the element. When leaving a section, the section node is attached to its parent, or to
     * the list of top-level sections if it has none, and the section level is decremented.
     * 
     * @link DefaultHandler#endElement(String, String, String)
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        String h;
        int start;
        int end;
        
        if (globalStopMarker) {
            if (globalNestedSectionsCounter > 0) {
                if ("section".equals(qName)) {
                    globalNestedSectionsCounter--;
                }
                super.endElement(namespaceURI, qName, qName);
                return;
            } else {
                globalStopMarker = false;
            }
        }

        /*
         * Section
         */
        if ("section".equals(qName)) {

            // The depth drops only above 1, so closing the outermost section leaves it at 1.
            if (sectionCounter > 1) {
                /*
                 * Intermediate section exit
                 */
                sectionCounter -= 1;
            }

            /*
             * Section level exit
             */
            SectionNode child = sectionStack.pop();
            // An empty stack after the pop means the closed section had no parent, so it becomes a
            // top-level entry; otherwise it is attached to its parent, which keeps child order
            // equal to document order.
            if (sectionStack.isEmpty()) {
                /*
                 * We reached a top section node.
                 */
                sections.add(child);
                if (manualName.contains("_ar_")) {
                    Timber.d("sections: %s", child.title );
                }
            } else {
                SectionNode parent = sectionStack.peek();
                parent.children.add(child);
            }

            /*
             * Title
             */
        } else if ("title".equals(qName)) {
            // The closing tag uses the same level as the opening one, since sectionCounter changes
            // only at section boundaries.
            h = String.valueOf(sectionCounter);
            htmlBuffer.append(textBuffer.toString() + "</h" + h + ">");
            
            // Only level-2 headings get the bookmark icon and its hidden info box.
            if (sectionCounter == 2 ) {
                htmlBuffer.append("<div class=\"bookmark\"></div><div class=\"bookmarkInfoBox bookmarkInfoBoxHidden\"><div id=\"text\">" + bookmarkText + "</div></div>");
            }

            /*
             * Set the section title
             */
            sectionStack.peek().title = textBuffer.toString();

            /*
             * Paragraph
             */
        } else if ("paragraph".equals(qName)) {
            // Clearing the flag here makes later links and inline graphics outside a paragraph
            // stop flushing textBuffer in front of their markup.
            inParagraph = false;
            String par = textBuffer.toString();
            // addSpace means a link closed earlier inside this paragraph, so textBuffer holds only
            // the text after it; that text is trimmed and gets one leading blank unless it starts
            // with a period or comma. For example, " more" becomes " more" and ", then" becomes ",
            // then".
            if (addSpace) {
                String s = par.trim();
                if (!s.isEmpty()) {
                    final char c = s.charAt(0);
                    if (c != ".".charAt(0) && c != ",".charAt(0)) {
                        s = " " + s;
                    }
                }
                htmlBuffer.append(s + "</p>");
                addSpace = false;
            } else {
                htmlBuffer.append(par + "</p>");
            }

            // Closes the element box opened for this paragraph in startElement under the same
            // condition, so the two conditions must stay identical.
            if (inGraphicWithDescription && !inList) {
                htmlBuffer.append("</div></div>");
            }

        } else if ("graphic".equals(qName)) {
            
            // Matches the element box opened at graphic start under the same condition.
            if (inGraphicWithDescription && !inList) {
                htmlBuffer.append("</div></div>");
            }
            
        } else if ("graphic-couple".equals(qName)) {
          /*
           * Closes the div of the graphic couple
           */
            coupleBuffer.append("</div>");
            // The finished couple is written in one piece because its images were collected away
            // from htmlBuffer.
            htmlBuffer.append(coupleBuffer.toString());
            inGraphicCouple = false;
        } else if ("graphic-with-description".equals(qName)) {
            /*
             * Closes the div of the graphic-with-description container
             */
            inGraphicWithDescription = false;
            htmlBuffer.append("</div>");
        } else if ("legend-dynamic".equals(qName)) {
            // Resetting here lets the next dynamic graphic number its hotspots from 1 again.
            hotspotNumber = 0;
            legendBuffer.append("</ul></div></div></div>");
        } else if ("graphic-dynamic".equals(qName)) {
            // Closes the frame div opened by the graphic, then appends the legend, which
            // legend-dynamic has already closed, and finally closes the module and the legend
            // container.
            inGraphicDynamic = false;
            htmlBuffer.append("</div>");
            htmlBuffer.append(legendBuffer.toString());
            htmlBuffer.append("</div></div>");
        } else if ("graphic-dynamic-title".equals(qName)) {
            htmlBuffer.append("<p>" + textBuffer.toString() + "</p>");
        } else if ("link".equals(qName)) {
            // The link text is written inside the anchor and then cleared, so a paragraph's
            // remaining text holds only what follows the link.
            htmlBuffer.append(textBuffer.toString() + "</a>");
            textBuffer.setLength(0);
        } else if ("link-extern".equals(qName)) {
            htmlBuffer.append(textBuffer.toString() + "</a>");
            textBuffer.setLength(0);
        } else if ("hotspot-dynamic".equals(qName)) {

            /*
             * Tooltip
             */
            htmlBuffer.append("<span class=\"listitem hidden\" style=\"left: -1px; right: auto; top: -1px; bottom: auto; padding-left: 25px; padding-right: 10px;\">" + textBuffer.toString() + "</span>");

            /*
             * Closing the number of hotspot icon in graphic
             */
            htmlBuffer.append("</div>");

            /*
             * Check if there is a link or not
             */

            if(hotspotDynamicTarget.equals("")){
              // Without a target, the legend arrow is written with display:none; with one, it is
              // visible.
              legendBuffer.append("<span class=\"listitem\">" + textBuffer.toString() + "</span><span class=\"listArrow\" style=\"display:none\"></span></li>");
            }else{
              legendBuffer.append("<span class=\"listitem\">" + textBuffer.toString() + "</span><span class=\"listArrow\" style=\"\"></span></li>");
            }


            /*
             * List
             */
        } else if ("list".equals(qName)) {
            // Leaving the list lets later paragraphs and graphics inside a
            // graphic-with-description get their own element boxes again.
            inList = false;
            htmlBuffer.append("</ul>");

            // Closes the element box that list start opened inside a graphic-with-description.
            if (inGraphicWithDescription) {
                htmlBuffer.append("</div></div>");
            }

            /*
             * List item
             */
        } else if ("item".equals(qName)) {
            htmlBuffer.append("</li>");

            /*
             * Actions
             */
        } else if ("action".equals(qName)) {
            // Resets numbering so the next action list starts again at 1.
            actionStepCounter = 0;
            htmlBuffer.append("</ol>");

            /*
             * Action step
             */
        } else if ("action-step".equals(qName)) {
            // Closes the listContent div and the list item opened at action-step start.
            htmlBuffer.append(actionStepBuffer.toString() + "</div></li>");

            actionStepBuffer.setLength(0);
            inActionStep = false;

            /*
             * Table
             */
        } else if ("table".equals(qName)) {

            htmlBuffer.append("</table>");

        } else if ("thead".equals(qName)) {

            /*
             * Table head group
             */
            inThead = false;
            // The colgroup opened by tgroup is closed here together with the head, because no
            // tgroup end is handled.
            htmlBuffer.append("</colgroup>");
            htmlBuffer.append("</thead>");

        } else if ("row".equals(qName)) {

            /*
             * Table row
             */
            htmlBuffer.append("</tr>");

        } else if ("slide-show".equals(qName)) {

            // Resetting lets the first slide of the next show get index 0 again.
            slideStepNumber = -1;

            // Closes the swipe wrap and the swipe container, then adds the previous/next buttons;
            // the previous button starts disabled because the show opens on the first slide.
            htmlBuffer.append("</div></div>" + "<button id=\"swipe"
                    + String.valueOf(slideShowNumber)
                    + "LeftButton\" class=\"leftButtonDisabled\" onclick=\"swipe"
                    + String.valueOf(slideShowNumber)
                    + ".prev()\"></button>");

            htmlBuffer.append("<button id=\"swipe"
                    + String.valueOf(slideShowNumber) + "RightButton\" class=\"rightButton\" onclick=\"swipe"
                    + String.valueOf(slideShowNumber) + ".next()\"></button></div></div>");

            // The step navigation collected during the slides is written after the slide area.
            htmlBuffer.append("<div id=\"slidesteps\">");
            htmlBuffer.append(slideStepsBuffer.toString() + "</div>");
            // Creates window.swipeN with the Swipe script; after each transition it sets the
            // indicator to index+1, marks the matching step as selected, and disables the previous
            // button on the first slide and the next button on the last. For example, index 2 of 4
            // shows "3" and enables both buttons.
            htmlBuffer.append("<script> var elem = document.getElementById('swipe"
                    + String.valueOf(slideShowNumber) + "');");
            htmlBuffer.append("window.swipe" + String.valueOf(slideShowNumber)
                    + " = Swipe(elem, {continuous: false, transitionEnd: function(index, element) {$('.swipe"
                    + String.valueOf(slideShowNumber) + "StepIndicator .stepNumberValue').text(index+1); $('.swipe"
                    + String.valueOf(slideShowNumber) + "Step').each(function(indexStep, el){ className = 'swipe"
                    + String.valueOf(slideShowNumber) + "Step stepNumber'; if(indexStep == index){ className = className + ' stepNumberSelected'; }"
                    + " $(el).attr('class', className); }); if(index == 0)   {$('#swipe"
                    + String.valueOf(slideShowNumber) + "LeftButton').attr('class', 'leftButtonDisabled'); $('#swipe"
                    + String.valueOf(slideShowNumber) + "RightButton').attr('class', 'rightButton'); } else if(index == $('.swipe"
                    + String.valueOf(slideShowNumber) + "Step').length - 1){$('#swipe"
                    + String.valueOf(slideShowNumber) + "LeftButton').attr('class', 'leftButton');$('#swipe"
                    + String.valueOf(slideShowNumber) + "RightButton').attr('class', 'rightButtonDisabled');} else { $('#swipe"
                    + String.valueOf(slideShowNumber) + "LeftButton').attr('class', 'leftButton');$('#swipe"
                    + String.valueOf(slideShowNumber) + "RightButton').attr('class', 'rightButton'); }}}); $('#swipe"
                    + String.valueOf(slideShowNumber) + "').parent().parent().parent().attr('style', 'display:block')</script>");

        } else if ("slide-step".equals(qName)) {

            // Closes the slide div here and the step's navigation entry in the side buffer, so
            // both stay in step.
            htmlBuffer.append("</div>");
            slideStepsBuffer.append("</span></a></div>");

        } else if ("text".equals(qName)) {

            // Step text goes into the navigation entry under the step number, not into the slide.
            slideStepsBuffer.append("<p>" + textBuffer.toString() + "</p>");

        } else if ("explanation".equals(qName)) {

            // Closes the three explanation container divs opened at explanation start.
            inExplanation = false;
            htmlBuffer.append("</div></div></div>");

            // Set when an animation made the background visible; the overview link written before
            // that background is then cut out.
            if (overviewFix) {
                /*
                 * An animation inside the background made the background visible, so the overview link
                 * in front of it is removed.
                 */
                start = htmlBuffer.lastIndexOf("<div class=\"explanation-overview-link\">");
                // Removes everything from the last overview link up to the last explanation
                // background, so the overview must come before the background inside the
                // explanation.
                end = htmlBuffer.lastIndexOf("<div class=\"explanation-background\"");
                htmlBuffer.replace(start, end, "");
                overviewFix = false;
            }

        } else if ("overview".equals(qName)) {

            // Resets overviewWarning so the warning style does not carry over to the next
            // overview.
            inOverview = false;
            overviewWarning = false;
            htmlBuffer.append("</a></div>");

        } else if ("overview-text".equals(qName)) {

            // An inline graphic inside the overview turns on the warning style for the overview
            // text.
            if (overviewWarning) {
                htmlBuffer.append("<span class=\"text textWithWarning\"><p>" + textBuffer.toString() + "</p></span>");
            } else {
                htmlBuffer.append("<span class=\"text\"><p>" + textBuffer.toString() + "</p></span>");
            }

        } else if ("background".equals(qName)) {

            // Clearing both flags lets the next background inside an explanation make its own
            // hidden-to-visible switch.
            explanationBackground = false;
            hasExplanationBackground = false;
            htmlBuffer.append("</div></div></div>");

        } else if ("warning".equals(qName)) {

            /*
             * Warnings produce no closing markup
             */

        }

        else if ("animation".equals(qName)) {

            // Closes the animation div; its poster link was already closed at animation start.
            htmlBuffer.append("</div>");

        } 
        else if ("animation-title".equals(qName)) {
          htmlBuffer.append("<p>" + textBuffer.toString() + "</p>");
        }
        else if ("note".equals(qName)) {
          // Closes the note body content and body, adds the close button, then closes the note.
          htmlBuffer.append("</div><div class=\"note-body-close\"><a onclick=\"expandNote(this,false)\"><span><img src=\"resources/close.png\" width=\"24\" height=\"24\" /></span></a></div></div></div>");
        } 
        else {
            /*
             * We only take care of the tags that are under our control, all the others are not translated at all. When an
             * unknown tag is encountered it is ignored by not adding it to the final HTML code.
             */
        }

        // Reached for unknown tags too, which end up adding no markup.
        super.endElement(namespaceURI, localName, qName);
    }

    /**
     * Inits html page.
     * 
     * @link DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {

        // Section collections are created here, so a parse must start with startDocument before
        // any element arrives.
        sections = new ArrayList<SectionNode>();
        sectionStack = new Stack<SectionNode>();

        /*
         * Filename from .xml to .html
         */
        manualName = manualName.replace(".xml", ".html");

        // The default locale, not the manual, picks the page language; Arabic gets right-to-left
        // direction.
        final String language = Locale.getDefault().getLanguage();

        String dir = "ltr";
        if ("ar".equalsIgnoreCase(language)) {
            dir = "rtl";
        }

        htmlBuffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" " + "lang=\"" + language.toLowerCase() + "\" "
                + "dir=\"" + dir + "\">");

        /*
         * HTML PAGE HEAD
         */
        if (isTablet) {
            // The tablet head also loads the tablet stylesheet on top of the common one.
            htmlBuffer
                    .append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"><link href=\"resources/bam.css\" media=\"screen, projection\" rel=\"stylesheet\" type=\"text/css\">"
                            + "<link href=\"resources/bam-tablet.css\" media=\"screen, projection\" rel=\"stylesheet\" type=\"text/css\"><script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script><script src=\"resources/swipe.js\" charset=\"UTF-8\"></script><script src=\"resources/bam.js\" charset=\"UTF-8\"></script><script src='resources/swipe.js' charset='UTF-8'></script></head>");
        } else {
            htmlBuffer.append("<head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">" + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"><link href=\"resources/bam.css\" media=\"screen, projection\" rel=\"stylesheet\" type=\"text/css\">");
            htmlBuffer.append("<script src=\"resources/jquery-1.9.1.min.js\" charset=\"UTF-8\"></script><script src=\"resources/bam.js\" charset=\"UTF-8\"></script><script src=\"resources/swipe.js\" charset=\"UTF-8\"></script></head>");
        }

        // These two divs stay open until endDocument closes them; contentBody is also where phones
        // get the table of contents.
        htmlBuffer.append("<body><div id=\"content\" style=\"font-size: 13px;\"><div id=\"contentBody\">");

        super.startDocument();
    }

    /**
     * Opens the HTML markup for the element.
     * 
     * @link DefaultHandler#startElement(String, String, String, Attributes)
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

        String img_src;
        String hotspotDynamicX;
        String hotspotDynamicXcorr;
        String hotspotDynamicY;
        String hotspotDynamicYcorr;
        String graphicWidthStr;
        String graphicHeightStr;
        float scalefactor;
        String animTarget;

        /*
         * If inside a nested section (excluded for processing) just skip the tags (nested)
         */
        if (globalStopMarker) {
            if ("section".equals(qName)) {
                globalNestedSectionsCounter++;
            }

            super.startElement(namespaceURI, qName, qName, atts);
            return;
        }

        /*
         * Section
         */
        if ("section".equals(qName)) {

            // Raising the depth before the title arrives makes the title use the matching heading
            // level, h1 for the outermost section.
            sectionCounter++;
            // A parent is passed only when another section is open; the node joins the tree only
            // when its section ends.
            final SectionNode parent = sectionStack.isEmpty() ? null : sectionStack.peek();
            final SectionNode child = new SectionNode(parent);
            sectionStack.push(child);

            /*
             * Title
             */
        } else if ("title".equals(qName)) {

            // Clears text left over from before, so the buffer holds only the title when the title
            // ends.
            textBuffer.setLength(0);
            final SectionNode node = sectionStack.peek();
            // The id serves as the heading's anchor and as the scroll target of the
            // table-of-contents entry.
            node.id = atts.getValue("id");
            
            // On phones the level-1 heading is rendered but hidden.
            if (sectionCounter == 1 && !isTablet)
                htmlBuffer.append("<h" + String.valueOf(sectionCounter) + " id=\"" + escapeHtml(node.id) + "\" style=\"display:none\">");
            else
                htmlBuffer.append("<h" + String.valueOf(sectionCounter) + " id=\"" + escapeHtml(node.id) + "\">");

            /*
             * Paragraph
             */
        } else if ("paragraph".equals(qName)) {

            inParagraph = true;

            // Inside a graphic-with-description, but outside a list, each paragraph gets its own
            // element box; paragraph end closes it.
            if (inGraphicWithDescription && !inList){
                htmlBuffer.append("<div class=\"element-box\"><div class=\"element-box-inner text-container\" style=\"margin-left: 0px;\">");
            }

            htmlBuffer.append("<p>");
            textBuffer.setLength(0);
            
            /*
             * Link
             */
        } else if ("link".equals(qName)) {

            // The target attribute is required; it is split at '#' into file and anchor, and with
            // no '#' the anchor stays empty.
            final String[] htmlTarget = atts.getValue("target").split("[#]");

            String filename_inDoc = htmlTarget[0];
            String anchorId = "";

            if(!(htmlTarget.length == 1))
                anchorId = htmlTarget[1];

            // Keeps the part before the first dot, adds .html, and drops everything up to the
            // first slash; for example "dir/other.xml#sec2" gives "other.html" and then
            // "other.html#sec2".
            filename_inDoc = (filename_inDoc.split("[.]")[0] + ".html").replace("xml", "html");
            filename_inDoc = filename_inDoc.substring(filename_inDoc.indexOf("/") + 1);

            String filename = filename_inDoc + "#" + anchorId;
            /*
             * If the link is internal to the same document it points to an anchor, so the filename is exchanged with an onclick
             * event.
             */
            if (filename_inDoc.contains(manualName)){
                // Within a paragraph, the text so far is flushed before the anchor and addSpace is
                // set, so the text after the link gets its blank at paragraph end.
                if(inParagraph){
                    // The link points into this same manual, so it scrolls to the anchor with
                    // scrollToId instead of loading a page.
                    this.addSpace = true;
                    htmlBuffer.append(textBuffer.toString() + "<a onclick=\"scrollToId('" + escapeJs(anchorId) + "'); return false;\" class=\"arrowLink inlineLink\">");
                }
                else
                    htmlBuffer.append("<a onclick=\"scrollToId('" + escapeJs(anchorId) + "'); return false;\" class=\"arrowLink inlineLink\">");
            }

            else{
                if(inParagraph){
                    this.addSpace = true;
                    // A link to another manual's page keeps an href that combines file and anchor.
                    htmlBuffer.append(textBuffer.toString() + "<a href=\"" + escapeHtml(filename) + "\" class=\"arrowLink inlineLink\">");
                }
                else
                    htmlBuffer.append("<a href=\"" + escapeHtml(filename) + "\" class=\"arrowLink inlineLink\">");
            }

            // Cleared so that only the link text collects until the link ends.
            textBuffer.setLength(0);

            /*
             * External link
             */
        } else if ("link-extern".equals(qName)) {

            // The target is used unchanged; the page opens in a new window.
            String filename = atts.getValue("target");
            // Text before the link is flushed first, but unlike internal links no blank is added
            // after it.
            htmlBuffer.append(textBuffer.toString() + "<a href=\"" + escapeHtml(filename) + "\" target=\"_blank\">");
            textBuffer.setLength(0);

            /*
             * Graphic
             */
        } else if ("graphic".equals(qName)) {

            /*
             * Set all the attributes
             */
            graphicWidth = 0;
            // Both sizes are reset, so a graphic without width or height is written with 0 instead
            // of the previous graphic's value.
            graphicHeight = 0;

            if (atts.getValue("width") != null)
                graphicWidth = parseDimension(atts.getValue("width"));
            if (atts.getValue("height") != null)
                graphicHeight = parseDimension(atts.getValue("height"));

            // Inside a graphic-with-description, but outside a list, the image gets an element
            // box, which graphic end closes.
            if (inGraphicWithDescription && !inList){
                htmlBuffer.append("<div class=\"element-box\"><div class=\"element-box-inner graphic-container\">");
            }

            // Inside a dynamic graphic the image goes in a frame div that graphic-dynamic end
            // closes, and the hotspots are placed over it.
            if (inGraphicDynamic) {

                htmlBuffer.append("<div><div class=\"imageSearch-frame\">");;
                htmlBuffer.append("<img src=\"" + escapeHtml(atts.getValue("src")) + "\" width=\"" + graphicWidth + "\" height=\""
                        + graphicHeight + "\" />");

            } 

            /*
             * When inside an action step we have to set the class to make the image centered in the box
             */

            else if (inActionStep){
                htmlBuffer.append("<div class=\"graphic-standard\"><img src=\"" + escapeHtml(atts.getValue("src")) + "\" width=\"" + graphicWidth + "\" height=\""
                        + graphicHeight + "\" /></div>");
            }
            else{
                // Each image of a couple is written at half size minus 20; for example width 400
                // gives 180.0, written as a float.
                if(inGraphicCouple){
                    /* 
                     * Graphic couples 
                     */
                    float coupleWidth = graphicWidth * 0.5f - 20.0f;
                    float coupleHeight = graphicHeight * 0.5f - 20.0f;

                    coupleBuffer.append("<img src=\"" + escapeHtml(atts.getValue("src")) + "\" width=\"" + coupleWidth + "\" height=\""
                            + coupleHeight + "\" />");
                }else{
                    // The plain case: a centered image at its given size.
                    htmlBuffer.append("<div class=\"graphic-standard\"><img src=\"" + escapeHtml(atts.getValue("src")) + "\" width=\"" + graphicWidth + "\" height=\""
                            + graphicHeight + "\" /></div>");
                }
            }

            /*
             * Graphic couple
             */
        } else if ("graphic-couple".equals(qName)) {
            inGraphicCouple = true;
            // Starts the couple afresh; images gather here until graphic-couple ends.
            coupleBuffer.setLength(0);
            coupleBuffer.append("<div class=\"graphic-standard\">");
            /*
             * Inline graphic
             */
        } else if ("graphic-inline".equals(qName)) {
            /*
             * Set all the attributes
             */
            graphicWidthStr = atts.getValue("width");
            graphicHeightStr = atts.getValue("height");
            // Both sizes default to 0 when the attribute is missing.
            int inlineWidth = 0;
            int inlineHeight = 0;

            // Inline images are written at half their given size using integer division, so width
            // 49 becomes 24.
            if (graphicWidthStr != null) {
                inlineWidth = parseDimension(graphicWidthStr);
            }

            if (graphicHeightStr != null) {
                inlineHeight = parseDimension(graphicHeightStr);
            }

            /*
             * Inside an overview, inline graphics are shown as warning images
             */
            if(inOverview){
                // Marks the overview so that overview-text is written with the warning style.
                overviewWarning = true;
                htmlBuffer.append("<span class=\"image-warning\"><span class=\"graphic-inline\"><img src=\"" + escapeHtml(atts.getValue("src"))
                        + "\" width=\"" + (int) (inlineWidth/2) + "\" height=\"" + (int) (inlineHeight/2) + "\" /></span></span>");
            }
            else if (inParagraph){
                // Inside a paragraph, the text so far is flushed before the image and cleared,
                // keeping the text order.
                htmlBuffer.append(textBuffer.toString() + "<span class=\"graphic-inline\"><img src=\"" + escapeHtml(atts.getValue("src"))
                        + "\" width=\"" + (int) (inlineWidth/2) + "\" height=\"" + (int) (inlineHeight/2) + "\" /></span>");
                textBuffer.setLength(0);
            }
            else
                htmlBuffer.append("<span class=\"graphic-inline\"><img src=\"" + escapeHtml(atts.getValue("src"))
                        + "\" width=\"" + (int) (inlineWidth/2) + "\" height=\"" + (int) (inlineHeight/2) + "\" /></span>");

            /*
             * Graphic with description
             */
        } else if ("graphic-with-description".equals(qName)) {

            // Turns on the element-box wrapping of paragraphs, graphics and lists until this
            // element ends.
            inGraphicWithDescription = true;
            htmlBuffer.append("<div class=\"element-container graphic-with-description\">");

            /*
             * Dynamic graphic
             */
        } else if ("graphic-dynamic".equals(qName)) {

            inGraphicDynamic = true;
            // The legend is rebuilt for every dynamic graphic.
            legendBuffer.setLength(0);
            
            legendBuffer.append("<div class=\"element-container imageSearch-legend\"><div class=\"element-box box-half\"><div class=\"element-box-inner\"><ul>");

            // Raised before use, so the first dynamic graphic on the page is hotSpot1.
            graphicDynamicNumber++;

            htmlBuffer.append("<div class=\"imageSearch-module graphic-dynamic\" id=\"hotSpot" + String.valueOf(graphicDynamicNumber) + "\">");

            /*
             * Dynamic graphic title
             */
        } else if ("graphic-dynamic-title".equals(qName)) {

            // Cleared so that only the title text is written as a paragraph when the title ends.
            textBuffer.setLength(0);

            /*
             * Dynamic hotspot
             */
        } else if ("hotspot-dynamic".equals(qName)) {

            float correction;

            int hotspotSelected = 0;

            /*
             * The compression of frame/image depending on the device
             */
            if (isTablet){
                // Usable frame width: fixed at 625 on tablets, and on phones the screen width in
                // density units minus 20.
                correction = 625;
            }else
                correction = (float) screenWidth / density - 20.f;

            // Capping at 1 means hotspots are only scaled down; for example, frame 340 with
            // graphic width 680 gives 0.5, and frame 625 with width 400 gives 1.
            scalefactor = Math.min(correction, (float) graphicWidth) / (float) graphicWidth;

            /*
             * Coordinates
             */
            hotspotDynamicX = atts.getValue("x");
            hotspotDynamicY = atts.getValue("y");

            if (hotspotDynamicX != null) {
                hotspotDynamicXcorr = hotspotDynamicX.trim();

                // Tablets shift x by 30 after scaling and phones by 6; on a phone x=100 at 0.5
                // becomes 56.
                if(isTablet)
                    hotspotDynamicX = String.valueOf((int) (parseDimension(hotspotDynamicXcorr) * scalefactor + 30.0f));
                else
                    hotspotDynamicX = String.valueOf((int) (parseDimension(hotspotDynamicXcorr) * scalefactor + 6.0f));
            }
            else{
                hotspotDynamicX = "0";
            }
            // On phones y is shifted by 24 before scaling, so y=100 at 0.5 becomes 62; tablets add
            // 30 after scaling.
            if (hotspotDynamicY != null) {
                hotspotDynamicYcorr = hotspotDynamicY.trim();

                if(isTablet)
                    hotspotDynamicY = String.valueOf((int) (parseDimension(hotspotDynamicYcorr) * scalefactor + 30.0f));
                else
                    hotspotDynamicY = String.valueOf((int) ((parseDimension(hotspotDynamicYcorr) + 24) * scalefactor));
            }
            else{
                hotspotDynamicY = "0";
            }

            /*
             * The tooltip and deletes the characters in the buffer of the tooltip
             */
            textBuffer.setLength(0);

            /*
             * Hotspot number
             */
            hotspotSelected = hotspotNumber;
            // hotspotSelected is the zero-based index passed to selectHotspot, while the number
            // shown is the count after raising it, so the first hotspot has index 0 and shows 1.
            hotspotNumber++;

            /*
             * Link of hotspot dynamic
             */
            String target = atts.getValue("target");

            // A target is turned into a local html file name with its anchor kept; without one,
            // the empty string hides the legend arrow when the hotspot ends.
            if (target != null) {
                hotspotDynamicTarget = resolveLink(target);
            } else {
                hotspotDynamicTarget = "";
            }

            // The marker div is positioned absolutely and stays open until hotspot end writes the
            // tooltip and closes it.
            htmlBuffer.append("<div class=\"mapItem labelPositioned\" style=\"top: " + hotspotDynamicY + "px; left: " + hotspotDynamicX + "px;\">");

            htmlBuffer.append("<a onclick=\"selectHotspot('hotSpot" + String.valueOf(graphicDynamicNumber)
                    + "', " + String.valueOf(hotspotSelected) + ", '" + escapeJs(hotspotDynamicTarget) + "');\" class=\"listnumber-icon\">");

            // The first hotspot starts out selected, both on the map and in the legend.
            if (hotspotSelected == 0) {
                htmlBuffer.append("<div class=\"imageSearch-stepNumberRound stepNumberRoundSelected\"><span class=\"imageSearch-stepNumberRoundValue\">"
                        + String.valueOf(hotspotNumber) + "</span></div></a>");
            } else {
                htmlBuffer.append("<div class=\"imageSearch-stepNumberRound\"><span class=\"imageSearch-stepNumberRoundValue\">"
                        + String.valueOf(hotspotNumber) + "</span></div></a>");
            }
            /*
             * New Entry for the legend panel
             */

            if (hotspotSelected == 0) {
                legendBuffer.append("<li action=\"selectHotspot('hotSpot" + graphicDynamicNumber + "', " + hotspotSelected + ", '" + escapeJs(hotspotDynamicTarget) + "');\" class=\"selected\">");
            } else {
                legendBuffer.append("<li action=\"selectHotspot('hotSpot" + graphicDynamicNumber + "', " + hotspotSelected + ", '" + escapeJs(hotspotDynamicTarget) + "');\" class=\"\">");
            }

            // The legend item stays open; hotspot end adds the label and arrow and closes it.
            legendBuffer.append("<div class=\"imageSearch-stepNumber\"><span class=\"imageSearch-stepNumberValue\">"
                    + String.valueOf(hotspotNumber) + "<span></span></span></div>");


            /*
             * List
             */
        } else if ("list".equals(qName)) {

            // Stops paragraphs and graphics inside the list from getting element boxes of their
            // own.
            inList = true;

            if (inGraphicWithDescription){
                htmlBuffer.append("<div class=\"element-box\"><div class=\"element-box-inner text-container\" style=\"margin-left: 0px;\">");
            }

            htmlBuffer.append("<ul class=\"list\">");

            /*
             * List item
             */
        } else if ("item".equals(qName)) {

            htmlBuffer.append("<li>");

            /*
             * Actions
             */
        } else if ("action".equals(qName)) {

            htmlBuffer.append("<ol class=\"action-list\">");

            /*
             * Action step
             */
        } else if ("action-step".equals(qName)) {

            inActionStep = true;
            actionStepCounter++;

            // Numbers are written as text, 1., 2. and so on, restarting for each action.
            htmlBuffer.append("<li><div class=\"listItem\">" + String.valueOf(actionStepCounter)
                    + ".</div><div class=\"listContent\" >");

            /*
             * Table
             */
        } else if ("table".equals(qName)) {

            // The tabstyle attribute is required; both no_lines styles give a table without lines.
            String tabStyle = atts.getValue("tabstyle");

            if (tabStyle.equals("no_lines") || tabStyle.equals("no_lines_width")){
                htmlBuffer.append("<table class=\"table-hide-lines\">");
            }
            else{
                htmlBuffer.append("<table>");
            }

        } else if ("tgroup".equals(qName)) {

            htmlBuffer.append("<colgroup>");

            // cols must be an integer; it is kept for entries whose end column names a COLSPEC.
            columnSize = parseDimension(atts.getValue("cols"));

        } else if ("colspec".equals(qName)) {

            img_src = atts.getValue("colwidth");
            // Star widths become percentages, so "30*" is written as 30%.
            htmlBuffer.append("<col width=\"" + escapeHtml(img_src.replace("*", "%")) + "\" />");

        } else if ("thead".equals(qName)) {

            inThead = true;

            htmlBuffer.append("<thead>");

        } else if ("row".equals(qName)) {

            // rowsep="0" hides the row's bottom line; any other value, or none, gives a plain row.
            if ("0".equals(atts.getValue("rowsep"))) {

                htmlBuffer.append("<tr class=\"hide-bottom-line\">");

            } else {

                htmlBuffer.append("<tr>");
            }

        } else if ("entry".equals(qName)) {

            // Without both namest and nameend, an entry spans one column.
            String nameStart = atts.getValue("namest");
            String nameEnd = atts.getValue("nameend");
            int colspan = 1;

            if (nameStart != null && nameEnd != null) {

                // An end name containing COLSPEC stands for the last column, so it is replaced
                // with "col" plus the column count.
                if(nameEnd.indexOf("COLSPEC")!=-1)
                    nameEnd = "col" + columnSize;

                // Both names must start with three letters followed by a number; "col2" to "col4"
                // gives 4 - 2 + 1 = 3.
                colspan = parseDimension(nameEnd.substring(3))
                        - parseDimension(nameStart.substring(3)) + 1;
            }

            // Cells inside the table head are written as th, all others as td.
            if(inThead)
                htmlBuffer.append("<th colspan=\"" + colspan + "\">");
            else
                htmlBuffer.append("<td colspan=\"" + colspan + "\">");

        } else if ("slide-show".equals(qName)) {
            slideStepsBuffer.setLength(0);
            // The step indicator starts at 1, and the Swipe script updates it after each slide
            // change.
            slideShowNumber++;
              
            htmlBuffer
                    .append("<div class=\"slideshow\"><div class=\"slideshow-content shadow-box\">"
                            + "<div class=\"swipe" + String.valueOf(slideShowNumber)
                            + "StepIndicator stepIndicator\"><span class=\"stepNumberValue\">1</span></div>");

            htmlBuffer.append("<div id=\"swipe" + String.valueOf(slideShowNumber)
                    + "\" class=\"swipe\" style=\"visibility: visible;\"><div class=\"swipe-wrap\">");

        } else if ("slide-step".equals(qName)) {

            htmlBuffer.append("<div>");
            // Raised before use, so steps are numbered 0, 1, 2 for the slide call and shown as 1,
            // 2, 3.
            slideStepNumber++;

            slideStepsBuffer.append("<div class=\"slideStepLine\"><a class=\"slideRef\" onclick=\"window.swipe"
                    + String.valueOf(slideShowNumber) + ".slide(" + String.valueOf(slideStepNumber) + ", 500); return false;\">");

            // Only the first step gets stepNumberSelected, matching the slide that opens first.
            if(slideStepNumber+1 > 1){
                slideStepsBuffer.append("<div class=\"swipe"
                        + String.valueOf(slideShowNumber) + "Step stepNumber stepNumber\"><span class=\"stepNumberValue\">"
                        + String.valueOf(slideStepNumber + 1) + "<span></span></span></div><span class=\"stepText\">");
            }else{
                slideStepsBuffer.append("<div class=\"swipe"
                        + String.valueOf(slideShowNumber) + "Step stepNumber stepNumberSelected\"><span class=\"stepNumberValue\">"
                        + String.valueOf(slideStepNumber + 1) + "<span></span></span></div><span class=\"stepText\">");
            }

        } else if ("text".equals(qName)) {

            // Cleared so that only the step text is written when the text element ends.
            textBuffer.setLength(0);

        } else if ("explanation".equals(qName)) {

            htmlBuffer.append("<div class=\"element-container explanation-container\"><div class=\"element-box explanation-box\"><div class=\"element-box-inner explanation-box-inner\">");

        } else if ("overview".equals(qName)) {

            // The overview turns on both flags; a later background then starts hidden, since the
            // overview link is what reveals it.
            inOverview = true;
            inExplanation = true;
            htmlBuffer.append("<div class=\"explanation-overview-link\"><a onclick=\"expandExplanation(this)\" class=\"explanation-overview overview-text\">");
            htmlBuffer.append("<span class=\"explanation-up\"><img src=\"resources/explanationUp.png\" width=\"24\" height=\"24\" /></span>");

        } else if ("overview-text".equals(qName)) {

            textBuffer.setLength(0);

        } else if ("background".equals(qName)) {

            explanationBackground = true;

            // Inside an explanation with an overview, the background starts hidden behind the
            // link; otherwise it is shown at once.
            if(inExplanation)
                htmlBuffer.append("<div class=\"explanation-background-shadow\" style=\"display: none;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">");
            else
                htmlBuffer.append("<div class=\"explanation-background\" style=\"display: block;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">");

        } else if ("warning".equals(qName)) {

        } else if ("animation".equals(qName)) {
            
            // anim-src must be present. Every "amp;" is removed, for example "a?x=1&amp;y=2"
            // becomes "a?x=1&y=2".
            animTarget = atts.getValue("anim-src").replace("amp;", "");
            // A null asset id is logged, and the href is then written with the text "null" from
            // escapeHtml.
            String animSrc = VideoAssetKt.findAssetId(animTarget);
            int startPos;
            if (animSrc != null){
              // Add the new animation to the manual's list of animations
              String videoUrl = VideoAssetKt.buildVideoUrl(animSrc);
              Animation newAnimation = new Animation();
              newAnimation.setManual(manual);
              newAnimation.setVideoUrl(videoUrl);

              // The same video URL is recorded only once per manual, compared by string equality
              // with the animations already present.
              if ((manual != null) && (manual.getAnimations() != null)) {
                  
                  boolean exists = false;
                  for(Animation anim : manual.getAnimations()) {
                      if(newAnimation.getVideoUrl().equals(anim.getVideoUrl())) {
                          exists = true;
                          break;
                      }
                  }
                  if (!exists) {
                      manual.addAnimation(newAnimation);
                  }
              }
            }else {
            Timber.e("URISyntaxError " + animTarget);      
            }

            htmlBuffer.append("<div class=\"animation\"><a href=\"video://" + escapeHtml(animSrc)
                    + "\"><img src=\"resources/animationPosterImage.jpg\" /></a>");

            // The first animation in a hidden explanation background turns that background visible
            // and sets overviewFix, so the overview link is removed when the explanation ends.
            if(explanationBackground && inExplanation && !hasExplanationBackground){
                // Looks up the last hidden background opening tag, which is where the current
                // background began.
                startPos = htmlBuffer.lastIndexOf("<div class=\"explanation-background-shadow\" style=\"display: none;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">");
                htmlBuffer.replace(startPos, startPos+165, "<div class=\"explanation-background\" style=\"display: block;\"><div class=\"explanation-background-inner explanation-with-warning\"><div class=\"background-content\">");
                hasExplanationBackground = true;
                overviewFix = true;
            }

        } 

        else if ("animation-title".equals(qName)) {
          // Cleared so that only the animation title is written when the title ends.
          textBuffer.setLength(0);
        }

        else if ("note".equals(qName)) {
          // The note body starts hidden; expandNote with true opens it, and the close button added
          // at note end calls it with false.
          htmlBuffer.append("<div class=\"note\"><div class=\"note-head\"><a onclick=\"expandNote(this, true)\" class=\"overview-text\"><span><img src=\"resources/note.png\" width=\"24\" height=\"24\" /></span></a></div><div class=\"note-body shadow-box\" style=\"display: none;\"><div class=\"note-body-content\">");
        }

        else {
            /*
             * We only take care of the tags that are under our control, all the others are not translated at all. When an
             * unknown tag is encountered it is ignored by not adding it to the final HTML code.
             */
        }

        // Reached for unknown tags too, which add no markup.
        super.startElement(namespaceURI, localName, qName, atts);
    }

    /**
     * Rewrites a target into a local html page name and keeps any anchor; for example
     * "dir/page.xml#a" gives "page.html#a", and "page.xml" gives "page.html".
     */
    public String resolveLink(String uri){
      if(uri.contains("#")){
        final String stem = fileStem(uri);
        final String linkFile = stem + ".html";
        final String anchor = uri.substring(uri.indexOf("#"));
        return linkFile + anchor;
      }
      else{
        final String stem = fileStem(uri);
        final String linkFile = stem + ".html";
        return linkFile;
      }
    }

    public String fileStem(String file) {
        // Takes the text between the first slash and the first dot; without a slash it starts at
        // position 0, and the file must contain a dot that comes after that slash, or substring
        // throws.
        return file.substring(file.indexOf("/") + 1, file.indexOf("."));
    }


}
