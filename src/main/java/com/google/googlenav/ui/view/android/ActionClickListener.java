/*
 * Handles a tap on one row of a place menu dialog by passing the row's action to the owning
 * dialog's search layer, then closing the dialog.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.wizard.BackState;

class ActionClickListener implements View.OnClickListener {
    final int actionId;
    final PlaceMenuDialog owner;

    ActionClickListener(PlaceMenuDialog placeMenuDialog, int i) {
        this.owner = placeMenuDialog;
        this.actionId = i;
    }

    @Override
    public void onClick(View view) {
        BackState backState = null;
        // Only this action id carries a back state, built from the controller's current result.
        if (this.actionId == 603) {
            backState = new BackState(8, this.owner.controller.getResult());
        }
        this.owner.controller.setSelectedIndex(this.owner.itemKind);
        this.owner.controller.handleAction(this.actionId, this.owner.itemKind, backState);
        if (this.owner.dialog != null) {
            this.owner.dialog.dismiss();
        }
    }
}
