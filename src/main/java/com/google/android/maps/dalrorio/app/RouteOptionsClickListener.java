/*
 * Handles a click on the route options button by calling the current navigation state's
 * onStopMode.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class RouteOptionsClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    RouteOptionsClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.navigator.getCurrentState().onStopMode();
    }

};
