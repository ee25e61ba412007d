/*
 * Handles the reply to the upload that AddressPickerScreen.saveWithList queues: result 0 removes
 * the entry from the stores and refreshes the tabs through updateEntries, and any other code shows
 * a short toast.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.ui.TextFormatter;

import app.places.PlaceItem;
import app.proto.request.ResultCallback;

class ActionResultCallback implements ResultCallback {
    final AddressPickerScreen owner;
    final PlaceItem entry;

    ActionResultCallback(AddressPickerScreen owner, PlaceItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onResult(int result) {
        // This refresh runs before the branch, so it happens on success and failure alike.
        owner.host.refreshIfVisible();
        if (result == 0) {
            owner.updateEntries(entry);
        } else {
            TextFormatter.showToast(779, Toast.LENGTH_SHORT);
        }
    }
}
