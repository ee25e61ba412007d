/*
 * Binds a transit route to a navigation state machine and relays location events, layout changes
 * and user commands to whichever state that machine currently holds. create builds the machine,
 * then registers the instance as the manager's overlay and as a listener on the orientation
 * tracker. destroy undoes both, and it must be given the instance create returned so that the same
 * listener object is removed. Each public command logs where needed and then calls a method on the
 * current state, so the effect depends on which state is active at call time.
 */
package com.google.android.maps.rideabout.view;

import location.Itinerary;
import location.OrientationEvent;
import location.SleepEvent;
import log.UserEventReporter;
import navigation.state.NavigationStateMachine;
import offline.api.OfflineMapController;
import transit.route.TransitRoute;

import com.google.android.maps.rideabout.app.NavigationListener;
import com.google.googlenav.ui.view.android.RideaboutManager;
import com.google.googlenav.ui.view.android.rideabout.LayoutChangeListener;

/**
 * Navigation controller for Transit navigation.
 */
public class RideaboutNavigationController implements SleepEvent, LayoutChangeListener {

  
  private final OrientationEvent tracker;
  private final NavigationStateMachine navigationHelper;
  
  /**
   * Private so that instances come only from create, which performs the registrations that destroy
   * later reverses.
   */
  private RideaboutNavigationController(
      TransitRoute route,
      OrientationEvent tracker,
      NavigationListener viewInterface) {
    navigationHelper = new NavigationStateMachine(route, tracker, viewInterface);
    this.tracker = tracker;
  }
  
  public static RideaboutNavigationController create(
      TransitRoute route,
      OrientationEvent tracker,
      NavigationListener viewInterface) {

    RideaboutNavigationController instance =
        new RideaboutNavigationController(route, tracker, viewInterface);
    
    RideaboutManager.getInstance().setOverlay(instance);
    tracker.addListener(instance);
    return instance;
  }

  public static void destroy(RideaboutNavigationController instance) {
    RideaboutManager.getInstance().clearOverlay();
    instance.tracker.removeListener(instance);
  }
  
  @Override
  public void onEvent(Itinerary location) {

    // Events are dispatched only when the machine accepts the update; types other than the three
    // cases below fall through and are ignored.
    if (navigationHelper.updateLocation(location)) {
      switch (location.type) {
      case LOCATION_CHANGED:
        navigationHelper.getCurrentState().onLocationChanged(location);
        break;
      case OFF_ROUTE:
        navigationHelper.getCurrentState().onOffRoute(location);
        break;
      case LOCATION_LOST:
        navigationHelper.getCurrentState().onLocationLost(location);
        break;
      }
    }
  }
  
  /**
   * Fetches the current state on each call, so a transition made by an earlier event is respected.
   */
  public void setPosition(final int stepIndex, int segmentIndex) {
    navigationHelper.getCurrentState().onProgress(stepIndex, segmentIndex);
    
  }
  
  public void start() {
    navigationHelper.getCurrentState().clearFollow();
  }
  
  public void stop() {
    navigationHelper.getCurrentState().checkRouteEnd();
  }
  
  public void pause() {
    logEvent("c");
    navigationHelper.getCurrentState().pause();
  }
  
  public void resume() {
    logEvent("o");
    OfflineMapController.getInstance().restart();
    navigationHelper.getCurrentState().pause();
    OfflineMapController.getInstance().pause();
  }
  
  @Override
  public void onLayoutChanged(boolean sizeChanged, int w, int h, int oldW, int oldH) {
    navigationHelper.getCurrentState().updateRouteStep();
  }

  public void refreshDisplay() {
    navigationHelper.getCurrentState().resume();
  }
  
  public void clearDisplay() {
    navigationHelper.getCurrentState().restartNavigation();
  }
  
  public void showDisplay() {
    navigationHelper.getCurrentState().applyFollowMode(true);
  }

  public NavigationStateMachine getHelper() {
    return navigationHelper;
  }
  
  private void logEvent(String detail) {
    UserEventReporter.logEventWithDetail(97, "a", detail);
  }
  
  public Itinerary getLocationUpdate() {
    return navigationHelper.getContext().getLocation();
  }
}
