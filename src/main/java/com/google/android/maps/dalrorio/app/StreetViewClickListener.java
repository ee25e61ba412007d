/*
 * Forwards a click to the owner's openStreetView, which checks the thread and asks the current
 * state to show street view.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class StreetViewClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    StreetViewClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openStreetView();
    }

};
