/*
 * Handed to the map view when WaitForDirectionsState loads directions; a changed route marks that
 * state's intent flag as pending, clears the markers and starts navigation toward the new segment.
 */
package app.navstate;

import com.google.android.maps.dalrorio.app.RouteListener;

import directions2.RouteSegment;

class DirectionsLoadListener implements RouteListener {

    final WaitForDirectionsState screen;

    DirectionsLoadListener(WaitForDirectionsState screen) {
        this.screen = screen;
    }

    @Override
    public void onRouteChanged(RouteSegment destination) {
        screen.intentPending = true;
        screen.mapView.clearMarkers();
        screen.startNavigation(destination, false);
    }

    @Override
    public void onRouteCleared() {
    }
}
