/*
 * Sends every click to the current navigation state's checkDnhWarning. The clicked view is not
 * used.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class DestinationNotHereClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    DestinationNotHereClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.navigator.getCurrentState().checkDnhWarning();
    }

};
