package com.google.android.maps.dalrorio.app;

import directions2.Trip;

public interface RouteSelectionListener {

    /**
     * Receives the route stored in the clicked row, which is null if setRoute was never called.
     */
    void onRouteSelected(Trip route);
}
