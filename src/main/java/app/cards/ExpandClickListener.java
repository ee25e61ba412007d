/*
 * Toggles a TransitItem's expanded flag when its click row is tapped. It logs event 115 with "e"
 * on expand or "c" on collapse, plus the place index, and then reapplies the row visibility on the
 * holder it was created with.
 */
package app.cards;

import android.view.View;

import log.UserEventReporter;

class ExpandClickListener implements View.OnClickListener {
    final TransitHolder holder;
    final TransitItem owner;

    ExpandClickListener(TransitItem owner, TransitHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.expanded = !owner.expanded;
        if (owner.expanded) {
            UserEventReporter.logEventWithDetail(115, "e", UserEventReporter.joinFields(new String[] {
                    "t=l",
                    "i=" + owner.placeIndex}));
        } else {
            UserEventReporter.logEventWithDetail(115, "c", UserEventReporter.joinFields(new String[] {
                    "t=l",
                    "i=" + owner.placeIndex}));
        }

        owner.applyExpandedState(holder);
    }
}
