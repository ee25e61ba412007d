/*
 * Hands a route chosen through the top bar listeners to the current navigation state's
 * onRouteReady.
 */
package com.google.android.maps.dalrorio.app;

import directions2.Trip;

class StateRouteSelectionListener implements RouteSelectionListener {
    final UIEventHandler owner;

    StateRouteSelectionListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onRouteSelected(Trip route) {
        owner.navigator.getCurrentState().onRouteReady(route);
    }
};
