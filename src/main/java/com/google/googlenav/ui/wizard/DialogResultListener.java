/*
 * Confirmation listener used by AddressPickerScreen.showDialog, where only the positive button
 * does anything. With a list it uploads through saveWithList; without one it removes the entry
 * from the local stores through updateEntries.
 */
package com.google.googlenav.ui.wizard;

import app.places.PlaceItem;

import java.util.List;

class DialogResultListener implements ConfirmationListener {
    final AddressPickerScreen owner;
    final List list;
    final PlaceItem entry;

    DialogResultListener(AddressPickerScreen owner, List list, PlaceItem entry) {
        this.owner = owner;
        this.list = list;
        this.entry = entry;
    }

    @Override
    public void onPositive(boolean checked) {
        if (list != null) {
            owner.saveWithList(entry, list);
        } else {
            owner.updateEntries(entry);
        }
    }

    @Override
    public void onNegative(boolean checked) {
    }

    @Override
    public void onCancel(boolean state) {
    }
}
