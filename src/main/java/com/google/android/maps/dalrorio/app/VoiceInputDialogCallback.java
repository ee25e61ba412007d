/*
 * Resolves the timed voice-result dialog: a timeout and the cancel button both accept the first
 * recognized place, while confirm moves on to the alternatives. Each path dismisses the dialog
 * first.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

import java.util.ArrayList;

final class VoiceInputDialogCallback implements TimeoutDialogCallback {
    final DialogManager dialogs;
    final VoiceInputListener listener;
    final RouteSegment place;
    final ArrayList alternatives;

    VoiceInputDialogCallback(DialogManager dialogs, VoiceInputListener listener, RouteSegment place, ArrayList alternatives) {
        this.dialogs = dialogs;
        this.listener = listener;
        this.place = place;
        this.alternatives = alternatives;
    }

    @Override
    public void onTimeout() {
        dialogs.dismissTimedMessage();
        listener.onPlaceSelected(place);
    }

    @Override
    public void onCancel() {
        dialogs.dismissTimedMessage();
        listener.onPlaceSelected(place);
    }

    @Override
    public void onConfirm() {
        dialogs.dismissTimedMessage();
        // With only one candidate there is nothing else to offer, so confirm reports onCancel
        // instead of showing a picker.
        if (alternatives.size() > 1) {
            VoiceInput.showAlternatives(alternatives, dialogs, listener);
        } else {
            listener.onCancel();
        }

    }
}
