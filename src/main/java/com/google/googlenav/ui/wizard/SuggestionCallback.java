/*
 * Handles the fetch started by checkDuplicateAndSave: the fetched suggestions and entries go to
 * showSuggestionsDialog. Replies that arrive once the picker is no longer showing are dropped.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.ui.TextFormatter;

import app.places.PlaceItem;
import app.proto.request.FetchCallback;

import java.util.List;

class SuggestionCallback implements FetchCallback {
    final AddressPickerScreen owner;
    final PlaceItem entry;

    SuggestionCallback(AddressPickerScreen owner, PlaceItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onFetched(List result, List fields) {
        if (owner.isShowing()) {
            owner.showSuggestionsDialog(entry, result, fields);
        }
    }

    @Override
    public void onResult(int result) {
        if (owner.isShowing()) {
            // Code 4 falls back to the same simple confirm that a never-accessed item gets, and
            // any other code shows a toast.
            if (result == 4) {
                owner.showSimpleConfirm(entry);
            } else {
                TextFormatter.showToast(779, Toast.LENGTH_SHORT);
            }
        }
    }
}
