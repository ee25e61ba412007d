package app.navstate;

import android.os.Bundle;

import com.google.android.maps.dalrorio.app.MenuVisibilityController;
import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.SearchActivity;
import com.google.android.maps.dalrorio.app.StepNamer;
import com.google.android.maps.dalrorio.app.StepsListener;
import com.google.android.maps.dalrorio.power.ScreenPowerManager;
import com.google.android.maps.dalrorio.vector.MapAnimation;

import directions2.CategoryRegistry;
import directions2.RouteEvent;
import directions2.RouteMatch;
import directions2.RouteOption;
import directions2.RouteSegment;
import directions2.Trip;

import geo.Bounded;
import mapmodel.GeoPoint;

/**
 * State representing the route-picker.
 */
public class RouteOverviewState extends UiState {
  /**
   * Singleton, so field values carry over from one visit to the next; exit() clears the route
   * fields but leaves the flags set.
   */
  public static final RouteOverviewState INSTANCE = new RouteOverviewState();

  /** Whether the camera has to be re-applied. */
  private boolean needsRefresh;

  /** Transition held back until the selected route is complete. */
  private StateTransition pendingTransition;

  /** All routes of the current response. */
  private Trip[] routes;

  /**
   * The currently selected route.
   */
  Trip selectedRoute;

  /** True while alternate routes are being requested. */
  private boolean awaitingRouteChoice;

  /** True while a route with changed route options is being requested. */
  boolean routeOptionsChanged;

  /** Are we showing all alternate routes. */
  private boolean showingAllRoutes;
  private boolean savedShowingAllRoutes; // backup of above


  private RouteOverviewState() { }


  @Override
  public void setup() {
    showingAllRoutes = false;
  }


  @Override
  public String getStateName() {
    return "ROUTE_OVERVIEW";
  }

  @Override
  public boolean canHandle(StateTransition transition) {
    boolean canHandle = true;
    // While the selected route is incomplete, hold the transition back.
    if (null != selectedRoute && selectedRoute.hasNoSteps()) {
      setMapZoom(R.string.overview_intro);
      pendingTransition = transition;
      canHandle = false;
    }
    return canHandle;
  }


  @Override
  public void enter() {
    showingAllRoutes = false;
    ScreenPowerManager.addVeto("UIState");
    onEnter();
  }


  @Override
  public void onEnter() {
    needsRefresh = true;
    mapView.setViewMode(3);
    mapView.showOverviewControls();
    mapView.showRouteSelector();
    mapView.showStartButton();
    mapView.showOptionsButton();

    // Copy the route properties into state fields.
    routes = routeData.getAllSteps();
    // Both fields must be set before onLayoutChanged() and flushZoomSteps(), which read routes and
    // selectedRoute.
    selectedRoute = routeData.getCurrentStep();

    onLayoutChanged();
    flushZoomSteps();

    if (routeData.isRouteReady()) {
      // The routes are already known - draw them.
      invalidateMenu();
    }
  }


  @Override
  public void exit() {
    // The selection is pushed to the controller only when a current route exists and the user
    // picked a different one. Single-route mode is then restored in either case.
    if (routeData.getCurrentStep() != null
        && selectedRoute != routeData.getCurrentStep()) {
      routeController.selectRoute(selectedRoute);
    }
    routeController.setSingleRouteMode(true);


    super.exit();

    // Cleared only after super.exit(), so that call still sees the route fields.
    selectedRoute = null;
    routes = null;
  }


  @Override
  public void onExit() {
    mapView.hideRouteSelector();
    mapView.hideStartButton();
    mapView.hideOptionsButton();
    mapView.hideOverviewControls();
    mapView.clearRouteOverlay();
    mapView.hideFooterText();
  }


  /**
   * Called when this state becomes current again because the state above it
   * was popped.
   */
  @Override
  public void onStop() {
    needsRefresh = true;
    // Restores the value saved in onStart() before the state above was pushed.
    showingAllRoutes = savedShowingAllRoutes;
    if (showingAllRoutes) {
      onLayoutChanged();
      routeController.refreshAlternates();
      routeController.setSingleRouteMode(false);
    }
    invalidateMenu();
    flushZoomSteps();
    updateRouteStatus();
  }


  /**
   * Called before another state is pushed on top of this one.
   */
  @Override
  public void onStart() {
    // Remember whether all routes were shown, so that onStop() can restore it.
    savedShowingAllRoutes = showingAllRoutes;
  }


  @Override
  protected void applyCamera(boolean force) {
    // Nothing happens without a current route. needsRefresh makes the refit happen once; force
    // refits it again.
    if ((this.routeData.getCurrentStep() != null) && (needsRefresh || force)) {
      needsRefresh = false;
      if (showingAllRoutes) {
        navigation.getMapController().fitRouteBounds(routeData);
      } else {
        navigation.getMapController().fitRouteToView(routeData);
      }
    }
  }


  @Override
  public void doRouteChanged(Trip currentRoute, Trip[] routes) {
    resetCompass();

    // Alternate routes were requested: show them all if there are several.
    if (awaitingRouteChoice) {
      awaitingRouteChoice = false;
      if (routes.length > 1) {
        showingAllRoutes = true;
        routeController.setSingleRouteMode(false);
      }
    } else if (routeOptionsChanged) {
      routeOptionsChanged = false;
      if (showingAllRoutes && routes.length == 1) {
        // If we've got down to one route, make sure we zoom onto it.
        showingAllRoutes = false;
        routeController.setSingleRouteMode(true);
      }
    }

    needsRefresh = true;
    // The selection is kept only if a new route has the same stop points. Otherwise it falls back
    // to the controller's current route.
    selectedRoute = selectedRoute != null
                    ? findMatchingRoute(selectedRoute, routes)
                    : null;

    if (selectedRoute == null) {
      selectedRoute = currentRoute;
    }

    this.routes = routes;

    invalidateMenu();
    applyMapSettings();
    onLayoutChanged();
    flushZoomSteps();

    if (showingAllRoutes) {
      routeController.refreshAlternates();
    }

    // A transition was held back until the route was complete; perform it now.
    if (!selectedRoute.hasNoSteps() && pendingTransition != null) {
      stateManager.performTransition(pendingTransition);
      pendingTransition = null;
    }
  }


  /**
   * Tries to find a route in candidates that matches the same set of stop
   * points as the target route.
   * @param target The target route.
   * @param candidates The candidates for routes that match the stop points of
   * the target.
   * @return The first matching route from the candidates, if any. If none of
   * the candidates match the target, null is returned.
   */
  private Trip findMatchingRoute(Trip target, Trip[] candidates) {
    for (int i = 0; i < candidates.length; i++) {
      if (routesMatch(target, candidates[i])) {
        return candidates[i];
      }
    }
    return null;
  }


  /**
   * Checks whether the stop points of two routes match, by iterating over the
   * routes' stop points and verifying that they have the same location.
   * @param route1 The first route.
   * @param route2 The second route.
   * @return True if the stop points of route1 and route2 match.
   */
  private boolean routesMatch(Trip route1, Trip route2) {
    RouteSegment[] stopPoints1 = route1.getStopPoints();
    RouteSegment[] stopPoints2 = route2.getStopPoints();

    // Stop points are compared pairwise in order, so a reordered list does not match. Two routes
    // with no stop points do match.
    if (stopPoints1.length == stopPoints2.length) {
      for (int i = 0; i < stopPoints1.length; i++) {
        if (!stopPoints1[i].getPoint().equals(stopPoints2[i].getPoint())) {
          return false;
        }
      }
      return true;
    }

    return false;
  }


  /**
   * Hands the routes to draw to the map: all routes, or only the selected one.
   */
  private void invalidateMenu() {
    // When not showing all routes, only the selection is handed over, as a one-element array.
    Trip[] r = showingAllRoutes
        ? this.routes
        : new Trip[] { selectedRoute };
    mapView.setTrips(selectedRoute, r);
    mapView.selectTrip(selectedRoute);
  }

  
  /**
   * Shows the footer text for the selected route, or hides it.
   */
  private void applyMapSettings() {
    if (selectedRoute == null || !selectedRoute.getAlternateModes()) {
      mapView.hideFooterText();
    } else {
      if (CategoryRegistry.containsType(selectedRoute.getLegs(), 5)) {
        mapView.setTitle((CharSequence) context.getString(R.string.map_navigation));
      } else {
        mapView.setTitle(StepNamer.getRouteDescription(context));
      }
    }
  }


  @Override
  protected void updateRouteStatus() {
    if (showingAllRoutes) {
      mapView.setTrip(selectedRoute, routes);
    } else {
      mapView.setController(routeData);
    }
  }


  @Override
  protected void updateTopOverlayText() {
    mapView.setTopOverlayText(null);
  }


  @Override
  protected void onLayoutChanged() {
    // Disabled while an alternate-route request is outstanding. Otherwise enabled if alternates
    // can be fetched or several routes are already known.
    mapView.setAlternatesEnabled(!awaitingRouteChoice
               && (routeData.canFetchAlternates() || (routes != null && routes.length > 1) ));
    mapView.setAlternatesShown(showingAllRoutes);
  }


  private void flushZoomSteps() {
    // Reads the selection's legs, so it is false when no route is selected.
    mapView.setRouteOptionsActive((null != selectedRoute)
               && (CategoryRegistry.getInstance().countActive(selectedRoute.getLegs()) > 0));
  }


  @Override
  protected void setTrafficOff() {
    mapView.setTrafficMode(1);
  }


  @Override
  protected void zoomMapIn() {
    // no-op.
  }


  @Override
  public void onRouteReady(Trip route) {
    selectedRoute = route;
    invalidateMenu();
    applyMapSettings();
    updateRouteStatus();
  }


  @Override
  protected void doSearch(Bundle bundle, Bounded searchArea) {
    SearchActivity.fillLaunchBundle(bundle, routeData, searchArea);
  }


  @Override
  public void onPauseMode() {
    // When alternates can be fetched, the toggle waits for the response. doRouteChanged() switches
    // to all routes only if more than one comes back.
    if (routeData.canFetchAlternates()) {
      // Request the alternate routes first.
      awaitingRouteChoice = true;
      setMapZoom(R.string.overview_multiple);
      routeController.requestAlternateRoutes(routeData.getRouteSteps(), routeData.getCurrentStep());
    } else {
      routeController.setSingleRouteMode(false);
      // Toggle.
      showingAllRoutes = !showingAllRoutes;
      // Fix camera and status.
      needsRefresh = true;
      updateRouteStatus();
      // needsRefresh was just set, so this refits the camera even without force.
      applyCamera(false);

      // Fill in state fields.
      selectedRoute = routeData.getCurrentStep();
      routes = routeData.getAllSteps();
      invalidateMenu();
      routeController.refreshAlternates();
    }

    onLayoutChanged();
  }

  
  @Override
  public void onStopMode() {
    // Assumes a route is selected; selectedRoute is not checked for null here.
    RouteOption[] routeOptions = selectedRoute.getLegs();
    StepsListener listener = new RouteOptionsListener(this, routeOptions);
    mapView.setAlerts(routeOptions, listener);
  }


  @Override
  public boolean isSearching() {
    // Cancels at most one outstanding activity, in this priority order. Returns false only when
    // there was nothing to cancel.
    if (pendingTransition != null) {
      resetCompass();
      pendingTransition = null;
    } else if (awaitingRouteChoice) {
      resetCompass();
      showingAllRoutes = false;
      mapView.setAlternatesEnabled(true);
      awaitingRouteChoice = false;
    } else if (routeOptionsChanged) {
      routeController.cancelRequest();
      resetCompass();
      routeOptionsChanged = false;
    } else {
      return false;
    }
    return true;
  }


  @Override
  protected void showRouteMessage(RouteEvent event) {
    super.showRouteMessage(event);
    resetCompass();
  }


  /**
   * Selects the route nearest to the tapped point while all routes are shown.
   * @param geoPoint The location that was tapped.
   * @see UiState#doPlaceSelected(GeoPoint)
   */
  @Override
  protected void doPlaceSelected(GeoPoint geoPoint) {
    if (geoPoint != null) {
      Trip best = null;
      // Tap tolerance, scaled by the current zoom level.
      double tolerance =
          0.15625 * Math.pow(2.0, 30.0F - navigation.getMapController().getPosition().getZoom());
      double distance = Double.MAX_VALUE;
      // Taps pick a route only while all routes are shown; otherwise best stays null.
      if (this.showingAllRoutes) {
        // Find the closest route to the tapped point.
        for (int i = 0; i < routes.length; ++i) {
          RouteMatch match = routes[i].findNearestMatch(geoPoint, tolerance);
          if (null != match) {
            // Adjust the distance by a factor of 0.8 if
            // this is currently the selected route.
            double routeDistance = (routes[i] == selectedRoute)
            ? (match.getDistance() * 0.8)
             : match.getDistance();
            if (routeDistance < distance) {
              distance = match.getDistance();  // Note: we do not use the adjusted distance here.
              best = routes[i];
            }
          }
        }
      }
      // A route is switched only when it differs from the current selection, so a repeated tap
      // does not redraw.
      if ((null != best) && (best != selectedRoute)) {
        // We found a better match. switch to it!
        onRouteReady(best);
      }
    }
  }

  /**
   * Nothing to do here.
   */
  @Override
  protected void doMarkerTap(MapAnimation mapAnimationMessage) {
  }


  @Override
  protected void buildMenuExtras(MenuVisibilityController controller) {
    super.buildMenuExtras(controller);

    controller.hideItem(R.id.mi_destination);
    controller.showItem(R.id.mi_change_route_options);
  }
}
