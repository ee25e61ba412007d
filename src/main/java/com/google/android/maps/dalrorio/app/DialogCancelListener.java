/*
 * Handles a dialog being cancelled by asking the current navigation state to refreshAll. Unlike a
 * button click, it does not end navigation.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final UIEventHandler owner;

    DialogCancelListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.navigator.getCurrentState().refreshAll();
    }
};
