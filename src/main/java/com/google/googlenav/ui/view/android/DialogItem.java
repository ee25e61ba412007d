/*
 * Holds one menu entry's label, icon resource and action id; action id -1 marks the iconless last
 * entry.
 */
package com.google.googlenav.ui.view.android;

class DialogItem {
    final int actionId;
    final int iconId;
    final String label;
    final PlaceMenuDialog owner;

    DialogItem(PlaceMenuDialog placeMenuDialog, String label, int iconId, int actionId) {
        this.owner = placeMenuDialog;
        this.label = label;
        this.iconId = iconId;
        this.actionId = actionId;
    }
}
