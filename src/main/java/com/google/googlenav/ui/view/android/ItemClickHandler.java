/*
 * Reacts to a tap on a place list row by opening its menu dialog or, with none set, sending the
 * row to the search layer.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    int actionId;
    PlaceMenuDialog dialog;
    final PlaceListItem owner;

    ItemClickHandler(PlaceListItem placeListItem) {
        this.owner = placeListItem;
        // Stays -1 until bindView fills it in.
        this.actionId = -1;
        this.dialog = null;
    }

    @Override
    public void onClick(View view) {
        assert this.actionId != -1;
        if (this.dialog != null) {
            this.dialog.show();
        } else {
            this.owner.controller.handleAction(700, this.actionId, null);
        }
    }
}
