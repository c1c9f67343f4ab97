package com.sysalio.driversguide.manual.html;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of an article while it is converted: its title id and title, for the list of
 * anchors at the top of the page, and its sub-sections.
 */
class SectionNode {

    final SectionNode parent;

    String id;

    String title;

    final List<SectionNode> children = new ArrayList<>();

    SectionNode(SectionNode parent) {
        this.parent = parent;
    }
}
