/*
 * Singleton UI state shown while a route is fetched: on entry it shows a saved itinerary or
 * requests a route, then sets satellite imagery and the loading text by travel mode. A route
 * result either loads directions, whose listener starts navigation, or shows a cannot-compute
 * message, with an intent attached when one can be parsed from the route data. Layout and route
 * changes hand control to WaitForActivityState.
 */
package app.navstate;

import android.content.Intent;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.DalroRioApp;
import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.DalroRioLog;
import com.google.android.maps.dalrorio.power.ScreenPowerManager;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.ZoomTables;

import app.core.ParameterManager;
import app.core.Preferences;
import app.dalrorio.DalroRioLocation;
import mapmodel.GeoPoint;

import directions2.RouteEvent;
import directions2.Saved;
import directions2.TravelModeNames;
import directions2.Trip;

import java.net.URISyntaxException;

public class WaitForDirectionsState extends UiState {

    public static final WaitForDirectionsState INSTANCE = new WaitForDirectionsState();
    /**
     * One-shot flag: the next isSearching() reports handled and clears it.
     */
    boolean intentPending;

    private WaitForDirectionsState() {
    }

    @Override
    public String getStateName() {
        return "WAIT_FOR_DIRECTIONS";
    }

    @Override
    public void enter() {
        DalroRioLocation location = routeData.getCurrentLocation();

        // Without a last route step, nothing is requested and only event F is logged.
        if (routeData.hasLastRouteStep()) {
            Saved itinerary = routeData.getRouteInfo();
            if (itinerary != null) {
                routeController.showItinerary(itinerary);
            } else {
                routeController.requestRoute(location, routeData.getOrigin(),
                        routeData.getSegmentIndex(), routeData.getRouteOverlays());
                // The flag is true when the current location is not a GPS fix.
                DalroRioLog.logFlag("i", !location.isGpsFix());
            }
        } else {
            DalroRioLog.logEvent("F");
        }

        ScreenPowerManager.addVeto("UIState");
        onEnter();
    }

    @Override
    protected void showRouteMessage(RouteEvent result) {
        if (result.needsDirections()) {
            mapView.loadDirections(result.getRequest(), true, true, new DirectionsLoadListener(this));
        } else {
            Intent startIntent = null;
            String uri = routeData.getIntentUri();
            // A null or empty URI, or one that fails to parse, leaves startIntent null, so the
            // message is shown without an intent.
            if (uri != null && !"".equals(uri)) {
                try {
                    startIntent = Intent.parseUri(routeData.getIntentUri(), 1);
                } catch (URISyntaxException ignored) { }
            }

            navigation.refresh();
            mapView.clearMarkers();
            if (startIntent == null) {
                mapView.showMessage(R.string.itinerary_cannot_compute, getRouteMessageId(result));
            } else {
                intentPending = true;
                mapView.showMessage(R.string.itinerary_cannot_compute, getRouteMessageId(result), startIntent);
            }
        }
    }

    @Override
    public boolean isSearching() {
        boolean handled;
        if (intentPending) {
            intentPending = false;
            handled = true;
        } else {
            handled = super.isSearching();
        }
        return handled;
    }

    @Override
    public void onEnter() {
        int travelMode = routeData.getSegmentIndex();
        // Satellite imagery is turned on only for travel mode 2, which is also the mode that gets
        // the walking loading text.
        boolean enableSatellite = travelMode == 2;
        navigation.getOverlay().setSatellite(enableSatellite);
        boolean enableStreetView = false;
        if (enableSatellite) {
            GeoPoint location = GeoPoint.fromLatLng(
                    routeData.getCurrentLocation().getLatitude(),
                    routeData.getCurrentLocation().getLongitude());
            // Blocks until the zoom tables load or loading fails.
            ZoomTables zoomTable = ParameterManager.waitForZoomTables();
            int minZoom = zoomTable.getZoomRange(location, Material.SATELLITE).getMinZoom();
            // The stored value is true when satellite coverage at this location starts at zoom 16
            // or lower: a minimum of 14 gives true and 18 gives false. Modes other than 2 always
            // store false.
            enableStreetView = minZoom <= 16;
        }
        Preferences.forMode(context, TravelModeNames.getModeName(travelMode))
                .put("SatelliteImagery", enableStreetView);

        if (routeData.hasLastRouteStep()) {
            int status = R.string.navigation_interstitial_loading_route;
            // Mode 3 gets the transit text, and modes other than 2 and 3 keep the generic loading
            // text.
            switch (travelMode) {
                case 2:
                    status = R.string.navigation_interstitial_loading_route_walking;
                    break;
                case 3:
                    status = R.string.navigation_interstitial_loading_route_transit;
                    break;
            }
            navigation.setStatusText(status);
        }
    }

    @Override
    protected void doBackToLocation() {
        // Does nothing if no activity is attached.
        NavigationActivity activity = DalroRioApp.getInstance().getActivity();
        if (activity != null) {
            activity.exitNavigation();
        }
    }

    @Override
    protected void onLayoutChanged() {
        // Leaves once a route is pending, or when there is no last route step to wait on.
        if (routeData.getPendingRoute() != null || !routeData.hasLastRouteStep()) {
            stateManager.transitionTo(WaitForActivityState.INSTANCE, true);
        }
    }

    @Override
    protected void doRouteChanged(Trip oldRoute, Trip[] newRoutes) {
        // Any route change leaves this state.
        stateManager.transitionTo(WaitForActivityState.INSTANCE, true);
    }

    @Override
    public void onExit() {
    }
}
