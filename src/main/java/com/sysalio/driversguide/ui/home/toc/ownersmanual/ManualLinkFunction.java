/*
 * RxJava mapping step that fills in the link of a ManualSelection already holding its entry, and
 * returns that same object rather than a copy.
 */
package com.sysalio.driversguide.ui.home.toc.ownersmanual;

import com.sysalio.driversguide.model.data.ManualLink;

import io.reactivex.functions.Function;

public final class ManualLinkFunction implements Function<ManualLink, OwnersManualSubentriesFragment.ManualSelection> {
    private final OwnersManualSubentriesFragment.ManualSelection selection;

    public ManualLinkFunction(OwnersManualSubentriesFragment.ManualSelection selection) {
        this.selection = selection;
    }

    @Override
    public final OwnersManualSubentriesFragment.ManualSelection apply(ManualLink item) {
        OwnersManualSubentriesFragment.ManualSelection current = this.selection;
        // Mutates the shared selection, so each emitted link overwrites the previous one on the
        // same instance.
        current.setLink(item);
        return current;
    }
}
