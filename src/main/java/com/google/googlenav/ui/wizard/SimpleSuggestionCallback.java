/*
 * Handles the fetch started by saveWithSuggestions. A fetched list goes to showConfirmWithList,
 * and any result code shows a short toast. Both are skipped once the picker is no longer showing,
 * so a late reply is dropped.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.ui.TextFormatter;

import app.places.PlaceItem;
import app.proto.request.FetchCallback;

import java.util.List;

class SimpleSuggestionCallback implements FetchCallback {
    final AddressPickerScreen owner;
    final PlaceItem entry;

    SimpleSuggestionCallback(AddressPickerScreen owner, PlaceItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onFetched(List result, List fields) {
        if (owner.isShowing()) {
            owner.showConfirmWithList(entry, result);
        }
    }

    @Override
    public void onResult(int result) {
        if (owner.isShowing()) {
            TextFormatter.showToast(779, Toast.LENGTH_SHORT);
        }
    }
}
