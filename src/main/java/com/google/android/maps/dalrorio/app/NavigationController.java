package com.google.android.maps.dalrorio.app;

import android.net.Uri;

import com.google.android.maps.dalrorio.vector.StrokeRenderer;
import app.eventlog.condition.EventLogPlayer;
import app.eventlog.condition.XmlEventLog;
import mapmodel.GeoPoint;
import geo.RoutePath;
import java.util.ArrayList;
import app.dalrorio.EventLogger;
import app.dalrorio.DalroRioLocation;
import app.dalrorio.FilterState;
import directions2.CategoryRegistry;
import directions2.Place;
import directions2.RouteOption;
import directions2.RouteEvent;
import directions2.RouteProgress;
import directions2.RouteFetcher;
import directions2.Saved;
import directions2.DirectionsStep;
import directions2.RouteSegment;
import route.RouteState;
import directions2.Trip;
import app.navstate.StateMachine;

/**
 * Controls the flow of information between the NavigationListener (map UI) 
 * and the RouteFetcher (route server info + location updates).  
 * Keeps track of what route states and locations have been seen, so 
 * it can fire the correct callbacks.
 */
public class NavigationController {
  /**
   * Meters between consecutive fixes; nothing in this class resets it.
   */
  private float distanceTraveled = 0;
  
  /**
   * Thresholds for the snap target distance, scaled by latitude. The first
   * applies while the accurate-fix flag is set, the second otherwise.
   */
  private static final float ACCURATE_POINT_MARGIN = 80;
  private static final float INACCURATE_POINT_MARGIN = 100;

  /**
   * Delay before the pause task runs; restarted after moving 100 meters.
   */
  protected int idleTimeoutMs = 600000;
  
  /**
   * Delay before the stop task runs after a route error.
   */
  protected int rerouteDelayMs = 30000;
  
  /**
   * Delay before the stop task runs while the service is detached.
   */
  protected int stopTimeoutMs = 600000;
  
  /**
   * Distance from startLocation, measured with distanceToE6, at which a fix restarts the idle
   * pause task.
   */
  private static final float MIN_IDLE_MOTION_METERS = 100;

  /**
   * Every adapter callback and the pause and stop tasks are posted through this handler.
   */
  private UIEventHandler handler;
  
  /** Are location updates active. */
  protected boolean active = true;

  /** Set when updates are activated, cleared when they are deactivated. */
  protected boolean resumePending;

  /** Should the map center on our current location. */
  protected boolean autoCenter = true;

  /** True while off-route, cleared when the route is reset */
  protected boolean offRoute;
  
  /** False while waiting for first fix */
  protected boolean locationReady;
  
  /** Set while the fix is off road or far from its snap target */
  protected boolean accurateFix = true;
  
  /** True while the route is loaded */
  protected boolean routeLoaded;
  
  /** The navigation URI that set the current route; null when none did */
  private String intentUri;

  /** The origin named by that URI */
  private Place origin;

  /** The map view mode last chosen on the screen */
  private int viewMode;

  /** True while the route is blocked with an error state */
  protected boolean stateBlocked;
  
  /** The most recent user location */
  protected DalroRioLocation currentLocation;
  
  /** The location at which the pause task was scheduled */
  private DalroRioLocation startLocation;
  
  /** The most recent location to arrive */
  private DalroRioLocation previousLocation;

  /** The route name */
  protected String routeName;
  
  /** Information about the route (driving) result */
  protected Saved routeInfo;
  
  /** The visible steps of the route. */
  protected RouteSegment[] routeSteps;

  /** The current routeSteps index.  */
  protected int segmentIndex;
  
  private DestinationHistory dataSink;

  /** The alerts for the route. */
  protected RouteOption[] routeOverlays;

  /** The last bearing from the location filter, or -1. */
  protected float bearing = -1;
  
  /** The last speed from the location filter. */
  protected float speed;

  /** The location source. */
  protected EventLogger locationSource;
  
  /** Player for mock location events. */
  private EventLogPlayer mockLocationManager;
  
  /** Pending task that pauses navigation after the idle timeout. */
  private Runnable locationRunnable;
  
  /** Pending task that finishes the navigation service. */
  private Runnable stopTask;
  
  /** True while the idle pause task is suspended. */
  private boolean suspended;
  
  /** The route fetcher. */
  private RouteFetcher routeStore;
  
  /** The last route state from RouteFetcher. */
  protected RouteState currentState;

  /** The fetcher's last report on the trip being followed; null until the first arrives. */
  protected volatile RouteProgress routeStatus;
  
  /** The number of new route states since the last reset. */
  protected int rerouteCount;
  
  /** Tracks step transitions. */
  private final StepTransitionTracker routeTracker = new StepTransitionTracker();
  
  /** Checks daylight at the current location. */
  private final DaylightChecker locationValidator = new DaylightChecker();
  
  /** Navigation service that coordinates the map view. */
  protected NavigationService navigationService;
  
  /** State machine that receives the navigation callbacks. */
  protected StateMachine navigationListener;
  
  /** Receives the current step's label when a route is reset. */
  private AlertController routeListener;

  /** True if you are waiting for a reroute to finish. */
  protected boolean awaitingReroute;
  
  /** Last status reported by locationSource listener. */
  private int lastStatus = 0;
  
  /** Daylight override, or -1 when not set. */
  private int overrideMode = -1;

  /**
   * Installs a new NavigationController into the specified service.  Registers
   * callbacks with the RouteFetcher and the location source.
   * 
   * @param service Service to install into.
   * @param handler Handler that runs the posted tasks.
   * @param routeStore The routeStore to use for route events.
   * @param locationSource The source for location fixes.
   * @param dataSink Receives the endpoints of walking routes.
   * @param listener Receives the current step's label on route reset.
   */
  public void initialize(NavigationService service, UIEventHandler handler, 
                         RouteFetcher routeStore, EventLogger locationSource,
                         DestinationHistory dataSink, AlertController listener) {
    this.navigationService = service;
    this.handler = handler;
    this.navigationListener = StateMachine.getInstance();
    this.dataSink = dataSink;
    this.routeListener = listener;

    // Initialize variables with empty states.
    currentState = RouteState.createEmpty();
    
    // Set and start listening for location and route events.
    setRouteStore(routeStore);
    // Must follow setRouteStore: setLocationSource hands the routeStore field to the location
    // source, so running it first would pass the old value, null on a first call.
    setLocationSource(locationSource);
  }

  /**
   * Releases the navigation service.
   */
  public void release() {
    // Only onStateUpdate checks navigationService for null; its other users expect it set.
    this.navigationService = null;
  }
  
  /**
   * Return the current location.
   * 
   * @return The current location.
   */
  public DalroRioLocation getCurrentLocation() {
    return currentLocation;
  }
  
  /**
   * Return the last bearing.
   */
  public float getBearing() {
    return bearing;
  }
  
  /**
   * Return true if the bearing is valid.
   */
  public boolean hasBearing() {
    // -1 marks no bearing; any value of 0 or more, including 0, counts as valid.
    return bearing >= 0;
  }
  
  /**
   * Clears the driving RouteInfo object.
   */
  public void clearRouteInfo() {
    this.routeInfo = null;
  }

  /**
   * Returns the RouteInfo object associated with a route or null 
   * if not available.
   */
  public Saved getRouteInfo() {
    return this.routeInfo;
  }
  
  /**
   * Records the navigation URI that sets the next route, and the origin it names.
   */
  public void setRouteRequest(String intentUri, Place origin) {
    this.intentUri = intentUri;
    this.origin = origin;
  }

  /**
   * Returns the navigation URI of the current route, or null.
   */
  public String getIntentUri() {
    return intentUri;
  }

  /**
   * Returns the origin the navigation URI named, or null.
   */
  public Place getOrigin() {
    return origin;
  }

  /**
   * Returns true while the route follows directions computed outside the service (the
   * directions cache), rather than a route this service requested.
   */
  public boolean isExternalRoute() {
    return routeInfo != null;
  }

  /**
   * Returns true while a route is set and the route fetcher has not yet delivered a state.
   */
  public boolean isComputingRoute() {
    return hasLastRouteStep() && currentState.isEmpty();
  }

  /**
   * Returns the route the navigation activity holds back until its disclaimer is accepted, or
   * null.
   */
  public Uri getPendingRoute() {
    NavigationActivity activity = DalroRioApp.getInstance().getActivity();
    return activity != null ? activity.pendingRoute : null;
  }

  /**
   * Returns true while a route is set and only one trip is known for it, so alternates may be
   * asked for.
   */
  public boolean canFetchAlternates() {
    return hasLastRouteStep() && getAllSteps() != null && getAllSteps().length == 1;
  }

  public int getViewMode() {
    return viewMode;
  }

  public void setViewMode(int viewMode) {
    this.viewMode = viewMode;
  }

  /**
   * Returns the number of legs.
   */
  public int getLegCount() {
    return currentState.getLegCount();
  }

  /**
   * Returns the number of directions.
   */
  public int getStepCount() {
    return currentState.getStepCount();
  }

  /**
   * Returns the number of road segments.
   */
  public int getSegmentCount() {
    return currentState.getSegmentCount();
  }

  /**
   * Returns the RoutePath at a particular slider position.
   */
  public RoutePath getPointAtFraction(float fraction) {
    return currentState.getPointAtFraction(fraction);
  }
  
  /**
   * Return true if location is ready to be used.
   */
  public boolean isLocationReady() {
    return locationReady;
  }

  /**
   * Returns the route point associated with the current location.
   */
  public DirectionsStep getRouteState() {
    return currentState.getRoutePoint();
  }

  /**
   * Returns the current segment for the current location or null 
   * if there is none.
   */
  public Trip getCurrentStep() {
    return currentState.getCurrentStep();
  }
  
  /**
   * Returns all steps of the current route state.
   */
  public Trip[] getAllSteps() {
    return currentState.getAllSteps();
  }

  /**
   * Returns the next segment for the current location or null 
   * if there is none.
   */
  public Trip getNextStep() {
    return currentState.getNextStep();
  }
  
  /**
   * Returns true if this position represents the last point. 
   */
  public boolean hasArrived() {
    return currentState.hasArrived();
  }

  /**
   * Returns the progress within the navigation segment.
   */
  public int getSegmentProgress() {
    return currentState.getSegmentProgress();
  }
  
  /**
   * Returns true if this position is in an error state.
   */
  public boolean isStateBlocked() {
    return stateBlocked;
  }
  
  /**
   * Returns true if we should try to fetch a new route.
   */
  public boolean shouldReroute() {
    return !currentState.isEmpty() && routeLoaded
        && !autoCenter && offRoute;
  }
  
  /**
   * Returns true while the fix is off road and too far from its snap target to route from.
   */
  public boolean isLocationUnroutable() {
    return accurateFix;
  }
  
  /**
   * Returns true if a route is loaded and auto-center is on or we are not off route.
   */
  public boolean isOffTrack() {
    return routeLoaded && !currentState.isEmpty() && (autoCenter || !offRoute);
  }
  
  /**
   * True if a reroute is due or the current step is circular while the location is not ready.
   */
  public boolean shouldRefreshRoute() {
    return shouldReroute() || (!locationReady && getCurrentStep() != null && getCurrentStep().isCircular());
  }
  
  /**
   * Return true if we have a complete route and segment set.
   */
  public boolean hasRouteSteps() {
    return getAllSteps() != null && getAllSteps().length > 0 && getCurrentStep() != null && !isStateBlocked();
  }
  
  /**
   * Return the number of new route states since the last reset.
   */
  public int getRerouteCount() {
    return rerouteCount;
  }
  
  /**
   * Reset the reroute count.
   */
  public void resetRerouteCount() {
    rerouteCount = 0;
  }

  /**
   * Returns the last route step or null.
   */
  public RouteSegment getLastRouteStep() {
    // Null when routeSteps is null or empty; startNavigation and distance tracking depend on this.
    return routeSteps != null && routeSteps.length > 0 ? routeSteps[routeSteps.length -1] : null;
  }
  
  /**
   * Returns true while a reroute is awaited.
   */
  public boolean isWaitingForRoute() {
    return awaitingReroute;
  }

  /**
   * Returns true while the route is loaded.
   */
  public boolean isRouteReady() {
    return routeLoaded;
  }

  /**
   * Returns true if there is a last route step.
   */
  public boolean hasLastRouteStep() {
    return getLastRouteStep() != null;
  }
  
  /**
   * Returns the route steps.
   */
  public RouteSegment[] getRouteSteps() {
    return routeSteps;
  }
  
  public int getSegmentIndex() {
    return segmentIndex;
  }
  
  /**
   * Returns the route name.
   */
  public String getRouteName() {
    return routeName;
  }
  
  /**
   * Returns the route alerts.
   */
  public RouteOption[] getRouteOverlays() {
    return routeOverlays;
  }
  
  /**
   * Sets the route steps.
   */
  public void setRoute(RouteSegment[] routeSteps, int segmentIndex, RouteOption[] routeOverlays, String routeName) {
    setRouteWithInfo(routeSteps, segmentIndex, routeOverlays, routeName, null);
  }

  /**
   * Sets the route steps including optional driving-route information.
   */
  public void setRouteWithInfo(RouteSegment[] routeSteps, int segmentIndex, 
      RouteOption[] routeOverlays, String routeName, Saved routeInfo) {
    this.routeSteps = routeSteps;
    routeStore.setStops(routeSteps);
    // Runs after routeSteps is assigned so hasLastRouteStep sees the new array.
    setLocked(hasLastRouteStep(), segmentIndex);
    this.segmentIndex = segmentIndex;
    this.routeOverlays = routeOverlays;
    this.routeInfo = routeInfo;
    this.routeName = routeName;
    // Runs last so the location source receives the new segmentIndex.
    refreshState();
  }

  /**
   * Passes whether a last route step exists to the stroke renderer.
   */
  private static void setLocked(boolean wayPointSelected, int segmentIndex) {
    StrokeRenderer.setDebugEnabled(wayPointSelected);
  }
  
  /**
   * Resets the route state and passes the segment index to the location source.
   */
  protected void refreshState() {
    // Getters read this empty state until the route fetcher delivers a new one.
    currentState = RouteState.createEmpty();
    locationSource.setSegmentIndex(segmentIndex);
    navigationListener.returnToBase();
  }

  /**
   * Clears the current route and repaints the map to show the default state.
   */
  public void resetRoute(int segmentIndex) {
    // Same reset as refreshState, plus resetting the fetcher and clearing steps and alerts;
    // routeInfo and routeName are kept.
    routeStore.reset();
    this.segmentIndex = segmentIndex;
    routeSteps = null;
    setLocked(false, segmentIndex);
    routeOverlays = null;
    currentState = RouteState.createEmpty();
    locationSource.setSegmentIndex(segmentIndex);
    navigationListener.returnToBase();
  }

  
  /**
   * Returns true if it is night at the current location (daylight state 0).
   */
  public boolean isNightTime() {
    boolean result = true; 
    // An override other than -1 wins: 0 means night, any other value day. Without one, night
    // needs a known location whose daylight state is 0.
    if (overrideMode != -1) {
      result = overrideMode == 0;
    } else {
      result = currentLocation != null
          && locationValidator.getDaylightState(currentLocation) == 0; 
    }
    return result;
  }
  
  /**
   * -1 means no override, the value clearOverrideMode restores.
   */
  public void setOverrideMode(int overrideMode) {
    this.overrideMode = overrideMode;
  }
  
  public void clearOverrideMode() {
    this.overrideMode = -1;
  }

  /**
   * Enable mock location manager for the specified service.  The mock location
   * will be injected into the location source.
   */
  public void enableMockLocation() {
    // Enabling twice without disableMockLocation throws.
    if (mockLocationManager != null) {
      throw new IllegalStateException("MockLocationManager is already enabled!");
    }
    mockLocationManager = new EventLogPlayer();
    locationSource.setMockLocationManager(mockLocationManager);
    mockLocationManager.setEvents(XmlEventLog.load(navigationService));
  }

  /**
   * Disables the mock location manager and clears the mock location
   * from the location source.
   */
  public void disableMockLocation() {
    if (mockLocationManager != null) {
      mockLocationManager.stop();
      mockLocationManager = null;
    }
    // Runs even when no player was enabled.
    locationSource.clearMockLocation();
  }
  
  /**
   * Handles a status update from the location filters.
   */
  public void updateGpsStatus(FilterState info) {
    // Stored as given; a negative orientation makes hasBearing report false.
    bearing = info.getOrientation();
    speed = info.getSpeed();
    navigationListener.getCurrentState().updateLocationBearing();
  }

  /**
   * Turns on location updates; schedules the pause task if there is a
   * last route step, otherwise pauses right away.
   */
  public void startNavigation() {
    // Without a last route step no idle timer is armed and pauseNavigation runs at once.
    ensureOnMainThread();
    locationSource.startUpdates();
    if (hasLastRouteStep()) {
      schedulePauseTask();
    } else {
      pauseNavigation();
    }
  }
  
  /**
   * Turns off location updates, cancels the pending tasks and deactivates.
   */
  public void stopNavigation() {
    ensureOnMainThread();
    locationSource.stopUpdates();
    // Both pending tasks are removed so neither fires after updates stop.
    cancelPauseTask();
    cancelStopTask();
    deactivate();
  }
  
  /**
   * True while location updates are active.
   */
  public boolean isActive() {
    ensureOnMainThread();
    return active;
  }
  
  /**
   * Stop navigation mode after the specified interval. 
   */
  private void postStopTask(int stopTimeoutMs) {
    // Only one stop task is pending at a time. A second call keeps the first task and its original
    // delay.
    if (stopTask == null) {
      stopTask = new NavigationStopTask(this);
      postRunnableDelayed(stopTask, stopTimeoutMs);
    }
  }

  /*
   * Cancels the pending stop task.
   */
  private void cancelStopTask() {
    if (stopTask != null) {
      cancelRunnable(stopTask);
      stopTask = null;
    }
  }
  
  /**
   * Schedules the pause task after the idle timeout.
   */
  public void schedulePauseTask() {
    // Does nothing while suspended or when a task is already pending. If currentLocation is null,
    // startLocation stays null and movement never restarts the timer.
    if (!suspended && locationRunnable == null) {
      locationRunnable = new DelayedPauseTask(this);
      startLocation = currentLocation;
      postRunnableDelayed(locationRunnable, idleTimeoutMs);
    }
  }
  
  public void pauseNavigation() {
    cancelPauseTask();
    deactivate();
    resumePending = true;
  }
  
  /*
   * Cancels the pending pause task.
   */
  void cancelPauseTask() {
    if (locationRunnable != null) {
      cancelRunnable(locationRunnable);
      locationRunnable = null;
    }
    // Cleared even when no task was pending, which also turns off the movement check in
    // onLocationUpdate.
    startLocation = null;
  }
  
  /**
   * Stops the route fetcher and pauses location updates.
   */
  public void deactivate() {
    ensureOnMainThread();
    // Does nothing when already inactive, so onRefresh fires only on a real change.
    if (active) {
      routeStore.stop();
      locationSource.pauseUpdates();
      active = false;
      resumePending = false;
      navigationListener.getCurrentState().onRefresh();
    }
  }
  
  public void resumeIfPending() {
    if (resumePending) {
      activate();
      navigationListener.getCurrentState().onRefresh();
    }
  }
  
  /**
   * Suspends scheduling of the pause task and cancels a pending one.
   */
  public void suspend() {
    // The pending pause task is dropped, not deferred, and resume does not schedule it again.
    if (!suspended) {
      suspended = true;
      cancelPauseTask();
    }
  }
  
  /**
   * Allows the pause task to be scheduled again.
   */
  public void resume() {
    // Only clears the flag; the timer is armed again by the next schedulePauseTask call.
    if (suspended) {
      suspended = false;
    }
  }
  
  /**
   * Notifies the controller source that location updates have been turned back on.
   */
  protected void activate() {
    ensureOnMainThread();
    // Does nothing when already active.
    if (!active) {
      locationSource.resumeUpdates();
      routeStore.start();
      active = true;
      resumePending = true;
      navigationListener.getCurrentState().onRefresh();
    }
  }
  
  protected void ensureOnMainThread() {
    navigationListener.checkMainThread();
  }

  
  /**
   * Centers on the current location if one is available.
   */
  public void enableAutoCenter() {
    ensureOnMainThread();
    autoCenter = true;
    navigationListener.getCurrentState().onRefresh();
  }
  
  /**
   * Turns off auto-center and refreshes the current state.
   */
  public void setAutoCenter(boolean autoCenter) {
    ensureOnMainThread();
    this.autoCenter = false;
    navigationListener.getCurrentState().onRefresh();
  }
 
  /**
   * Callback to indicate the user is off based on the routeStore. When a reroute is due, the
   * routeStore is asked for a route from where the user is now.
   */
  protected void markOffRoute() {
    ensureOnMainThread();
    offRoute = true;
    navigationListener.getCurrentState().onRefresh();
    if (shouldReroute()) {
      routeStore.requestRoute(routeSteps, getCurrentStep(), routeOverlays);
    }
  }

  /**
   * Return true if the location source is available and a location is known.
   */
  protected boolean isLocationAvailable() {
    return locationSource.isAvailable() && currentLocation != null;
  }

  /**
   * Updates whether the location is ready from its availability.
   */
  protected void updateLocationReady() {
    ensureOnMainThread();
    // Fires onLocationReady or onLocationLost only when readiness changes, never twice in a row.
    if (isLocationAvailable() && !locationReady) {
      setLocationReady();
    } else if (!isLocationAvailable() && locationReady) {
      clearLocationReady();
    }
  }
  
  /**
   * Marks the current location provider as ready.
   */
  protected void setLocationReady() {
    ensureOnMainThread();
    locationReady = true;
    // The marker shows its bearing only while the location is ready, and only refreshLocation
    // redraws it; onRefresh then brings the rest of the state up to date.
    navigationListener.getCurrentState().refreshLocation();
    navigationListener.getCurrentState().onRefresh();
  }
  
  /**
   * Marks the current location provider as not ready.
   */
  protected void clearLocationReady() {
    ensureOnMainThread();
    locationReady = false;
    // The marker shows its bearing only while the location is ready, and only refreshLocation
    // redraws it; onRefresh then brings the rest of the state up to date.
    navigationListener.getCurrentState().refreshLocation();
    navigationListener.getCurrentState().onRefresh();
  }
  
  /**
   * Records the distance traveled and, if the location source accepts the
   * provider, sets the current location and updates the dependent state.
   */
  protected void onLocationUpdate(DalroRioLocation location) {
    ensureOnMainThread();
    boolean newOffRoadState;
    // Distance counts every fix, including ones from providers rejected below, but only while a
    // last route step exists. The first fix only seeds previousLocation.
    if (previousLocation != null && hasLastRouteStep()) {
      distanceTraveled += previousLocation.distanceTo(location);
    }
    previousLocation = location;
    String provider = location.getProvider();
    // A rejected provider still moves previousLocation but leaves currentLocation, readiness and
    // the off-road flag unchanged.
    if (locationSource.acceptsProvider(provider)) {
      currentLocation =  location;
      DalroRioApp.getInstance().setSettingsProvider(location);
      updateLocationReady();
      
      // Set unless the fix is on road or close enough to its snap target.
      newOffRoadState = !currentLocation.isOnRoad();
      
      // An on-road fix always clears the flag. An off-road fix with no snap target always sets it.
      if (newOffRoadState) {
        if (currentLocation.getSnapTarget() != null) {
          float scale = (float) GeoPoint.unitsPerMeter(currentLocation.getLatitude());
          float distance = (float) currentLocation.getSnapTarget().getDistance() / scale;
          // The two margins form a band where the flag keeps its value. It sets only when the
          // scaled snap distance reaches 100 and clears only below 80. A distance of 90 leaves it
          // as it was: when set, 90 is not under 80, and when clear, 90 is under 100.
          newOffRoadState = !(distance < (accurateFix ? ACCURATE_POINT_MARGIN : INACCURATE_POINT_MARGIN));
        }
      }
      
      if (newOffRoadState != accurateFix) {
        // Logs "o" when the flag sets and "O" when it clears, and only on a change.
        DalroRioLog.logEvent(newOffRoadState ? "o" : "O");
        accurateFix = newOffRoadState;
      }
  
      // Restart the pause task once we have moved far enough.
      if (startLocation != null && currentLocation.distanceToE6(startLocation.toE6Point()) >= MIN_IDLE_MOTION_METERS) {
        // Moves the idle timer's start to the current fix. With the default idleTimeoutMs of
        // 600000, the pause runs only after ten minutes without a 100-meter move from the last
        // restart point.
        cancelPauseTask();
        schedulePauseTask();
      }
      
      navigationListener.getCurrentState().refreshLocation();  
    } else if (provider.equals("dalrorio_base_location")) {
    }
  }
  
  /**
   * Attaches to the specified location source.
   */
  protected void setLocationSource(EventLogger locationSource) {
    this.locationSource = locationSource;
    locationSource.setFixListener(new LocationListenerAdapter(this));
    locationSource.setRouteFetcher(routeStore);
    locationSource.setStateListener(new StateListener(this));
  }

  /**
   * Callback to handle a new RouteState from the route store.
   */
  protected void onNewRouteState(RouteState result) {
    ensureOnMainThread();
    this.currentState = result;
    routeLoaded = true;
    // Counts every new route state until onStateAdvanced or resetRerouteCount clears it.
    rerouteCount++;
    navigationListener.getCurrentState().onRouteRerouted(true);
  }

  /**
   * Takes an advanced route state and reports the step change.
   */
  protected void onStateAdvanced(RouteState result) {
    ensureOnMainThread();
    DirectionsStep oldState = currentState.getRoutePoint();
    DirectionsStep newState = result.getRoutePoint();
    this.currentState = result;
    
    // Cleared only once the new route point index passes 1; index 2 clears the count, index 1
    // keeps it.
    if (rerouteCount > 0 && newState != null && newState.getIndex() > 1) {
      rerouteCount = 0;
    }
    
    // With no route point there is no step-change callback, but currentState is still replaced and
    // the tracker still updated.
    if (newState != null) {
      navigationListener.getCurrentState().onStepTransition(oldState, newState);
    }
   
    routeTracker.update(currentState.getCurrentStep(), oldState, newState, currentLocation);
  }  

  /**
   * Callback to handle a routestore update from the route store.
   */
  protected void onStateUpdate(RouteState result) {
    ensureOnMainThread();
    this.currentState = result;
    
    // The stop task is posted only while the service is detached and the segment count is between
    // 0 and 499. With 500 or more segments it is never scheduled here. A task already pending
    // keeps its delay.
    if (navigationService != null && navigationService.isServiceDetached() && result.getSegmentCount() >= 0 && result.getSegmentCount() < 500) {
      postStopTask(stopTimeoutMs);
    }
    
    navigationListener.getCurrentState().onRefresh();
  }

  /**
   * Handles a new route by switching to show the specified trip points.
   */
  protected void onRouteReset(RouteState points) {
    ensureOnMainThread();
    this.currentState = points;
    routeLoaded = false;
    stateBlocked = false;
    // The new state must have a current step; it is dereferenced here without a null check.
    if (!getCurrentStep().hasIndex()) {
      autoCenter = true;
      if (routeListener != null) {
        routeListener.updateLocaleSupport(getCurrentStep().getLabel());
      }
    }
    awaitingReroute = false;
    offRoute = false;
    locationSource.setCurrentTrip(getCurrentStep());
    routeStore.stop();
    
    navigationListener.getCurrentState().onRouteChanged(getCurrentStep(), getAllSteps());
    // A null old point marks the step change as the start of a new route.
    navigationListener.getCurrentState().onStepTransition(null, getRouteState());
    
    // Bus trips skip onRouteLoaded, so routeSteps and alerts from the previous route stay in
    // place.
    if (!this.getCurrentStep().isVehicleType1()) {
      onRouteLoaded(getCurrentStep().getStopPoints());
    }
  }
  
  /**
   * Keeps the visible stops after the first as route steps and passes
   * them with the route alerts to the service.
   */
  protected void onRouteLoaded(RouteSegment[] newRoute) {
    // Index 0 is always skipped and hidden stops are dropped. A route with one visible stop after
    // the first gives a one-element array, and one with none gives an empty array, so
    // hasLastRouteStep turns false.
    ArrayList<RouteSegment> viaPoints = new ArrayList<RouteSegment>();
    for (int i = 1; i < newRoute.length; i++) {
      if (!newRoute[i].isHidden()) {
        viaPoints.add(newRoute[i]);
      }
    }
    routeSteps = viaPoints.toArray(new RouteSegment[viaPoints.size()]);
    StrokeRenderer.setDebugEnabled(hasLastRouteStep());
    
    routeOverlays = getCurrentStep().getLegs();
    CategoryRegistry.getInstance().loadAlerts(navigationService.getApplicationContext(), routeOverlays);
    
    if (getCurrentStep().isVehicleType2()) {
      dataSink.record(getCurrentStep().getFirstStop(), getCurrentStep().getLastStop());
    } 
    // Needs navigationService set; after release() this call would dereference null.
    navigationService.updateRouteState(routeSteps, segmentIndex, routeOverlays);
  }

  /**
   * Handles a route error; schedules the stop task when the service is detached.
   */
  protected void onRouteError(RouteState result) {
    ensureOnMainThread();
    this.currentState = result;
    this.routeLoaded = false;
    this.stateBlocked = true;
    navigationListener.getCurrentState().onRouteReset();
    
    // Cancel first, so a pending stop is replaced by one using rerouteDelayMs (30000 ms) rather
    // than kept with its older delay.
    if (navigationService.isServiceDetached()) {
      cancelStopTask();
      postStopTask(rerouteDelayMs);
    }
  }

  /**
   * Updates the route progress UI refresh the route after a route event.
   */
  protected void onRouteRefresh(RouteState result) {
    ensureOnMainThread();
    this.currentState = result;
    navigationListener.getCurrentState().onRefresh(); 
  }

  
  /**
   * Handles a route status event.
   */
  protected void onRouteEvent(int routeStatus, RouteEvent event, RouteState result) {
    ensureOnMainThread();
    this.currentState = result;
    // Status 0 starts one reroute wait when a last step exists and the state is non-empty; a
    // repeated 0 while waiting takes the else branch. Status 1 marks off route. Any other status
    // forwards a non-null event.
    if (routeStatus == 0) {
      if (!awaitingReroute && hasLastRouteStep() && !result.isEmpty() ) {
        awaitingReroute = true;
        setAutoCenter(true);
      } else {
        setAutoCenter(false);
      }
    } else if (routeStatus == 1) {
      markOffRoute();
    } else if (event != null) { 
      navigationListener.getCurrentState().onRouteNotice(event);
    }
  }
  
  /**
   * Attaches to the specified routeStore.
   */
  protected void setRouteStore(RouteFetcher routeStore) {
    this.routeStore = routeStore;
    routeStore.setListener(new RouteEventListener(this));
  }
  
  /**
   * Adds the specified runnable to the message queue.
   */
  protected void postRunnable(Runnable runnable) {
    handler.post(runnable);
  }
  
  /**
   * Adds the specified runnable to the message queue.
   */
  protected void postRunnableDelayed(Runnable runnable, long delayMillis) {
    handler.postDelayed(runnable, delayMillis);
  }
  
  /**
   * Removes the specified runnable from the message queue. 
   */
  protected void cancelRunnable(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }
  
  
  /**
   * Written through StateUpdateTask; 0 until the first status arrives.
   */
  /**
   * Returns the fetcher's last report on the trip being followed, or null before the first.
   */
  public RouteProgress getRouteStatus() {
    return routeStatus;
  }

  /**
   * Keeps the fetcher's latest report; called from the fetcher's thread as each one arrives.
   */
  void setRouteStatus(RouteProgress routeStatus) {
    this.routeStatus = routeStatus;
  }

  /**
   * Meters left to the destination by the last report, -1 while not known.
   */
  public int getDistanceRemaining() {
    RouteProgress status = routeStatus;
    return status == null ? -1 : status.getMetersToDestination();
  }

  /**
   * Seconds left to the destination by the last report, -1 while not known.
   */
  public int getTimeRemaining() {
    RouteProgress status = routeStatus;
    return status == null ? -1 : status.getSecondsToDestination();
  }

  public int getLastStatus() {
    return lastStatus;
  }
  
  /**
   * Return the distance traveled since this controller was created.
   */
  public float getDistanceTraveled() {
    return distanceTraveled;
  }
  
  protected void setLastStatus(int status) {
    lastStatus = status;
  }
  
}
