/*
 * Restarts navigation from the route state's last route step, passing true as the second flag.
 * setRouteTarget passes false instead.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class RerouteClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    RerouteClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.navigator.getCurrentState().startNavigation(owner.routeState.getLastRouteStep(), true);
    }

};
