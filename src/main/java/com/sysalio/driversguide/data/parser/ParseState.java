package com.sysalio.driversguide.data.parser;

/**
 * The state the entry parsers of one manual share: the running number that gives every manual
 * entry its uid, in the order the files are parsed and the entries appear in them.
 */
public class ParseState {

    private int nextUid;

    public ParseState(int firstUid) {
        nextUid = firstUid;
    }

    public int nextUid() {
        return nextUid++;
    }
}
