/*
 * Handles the traffic button by calling setDayNightMode, which passes the flag to the current
 * state's toggleTraffic. The flag depends on whether the traffic state is current.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

import app.navstate.TrafficState;

class TrafficButtonClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    TrafficButtonClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes true unless the current state is TrafficState.INSTANCE.
        owner.setDayNightMode(owner.navigator.getCurrentState() != TrafficState.INSTANCE);
    }

};
