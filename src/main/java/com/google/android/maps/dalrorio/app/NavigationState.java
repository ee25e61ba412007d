package com.google.android.maps.dalrorio.app;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.MapOverlay;

import app.core.Preferences;
import directions2.DirectionsStep;

/**
 * Class to contain the current state of the navigation activity.
 *
 */
public class NavigationState {

  /**
   * Built in the constructor, so it is never null; the optional overlay is added to it there.
   */
  protected final NavigationCameraController mapController;

  /**
   * Null until setState is called.
   */
  protected DirectionsStep state;
  protected boolean headingUp;
  private boolean nightMode;
  protected boolean followingRoute;
  protected boolean overviewMode;

  /**
   * Stays NORMAL until setMapMode is called.
   */
  protected MapMode mapMode = MapMode.NORMAL;
  protected boolean paused;
  /** True while a voice recording is being made. */
  protected boolean recording;
  /** True while the navigation screen waits hidden for its activity. */
  protected boolean hidden;
  /** The string resource of the interstitial status line, 0 until one is set. */
  protected int statusText;
  /** True while the map turns with the compass. */
  protected boolean compassMode;
  /**
   * Zero until set; clearSelectedIndex uses -1 to mean nothing is selected.
   */
  protected int selectedIndex;

  private final LayerManager locationSource;
  private final NavigationNotification notificationHelper;

  private final AlertController routeManager;
  /** The optional overlay given at construction, or null. */
  private final MapOverlay overlay;
  protected Context context;

  /**
   * Constructs the state for the current navigation session.
   *
   * @param context the application's context
   * @param routeManager the alert controller
   * @param locationSource the layer manager
   * @param notificationHelper the helper for managing notification
   * @param extra an optional map overlay
   */
  public NavigationState(Context context,
      AlertController routeManager, LayerManager locationSource,
      NavigationNotification notificationHelper, MapOverlay extra) {
    this.context = context;
    this.routeManager = routeManager;
    this.overlay = extra;
    mapController = new NavigationCameraController(context);
    // A null overlay is allowed and is simply not added.
    if (extra != null) {
      mapController.addOverlay(extra);
    }

    this.locationSource = locationSource;
    this.notificationHelper = notificationHelper;
    // Restores the choice stored by toggleHeadingUp under the same key; defaults to heading-up
    // when nothing is stored.
    headingUp = Preferences.getBoolean(this.context, "HeadingUpPreferred", true);
  }

  public NavigationCameraController getMapController() {
    return mapController;
  }

  /**
   * Gets the current route point.
   */
  public DirectionsStep getState() {
    return state;
  }

  public void setState(DirectionsStep state) {
    this.state = state;
  }

  /**
   * Sets the selected index.
   */
  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  /**
   * Clears the selected index.
   */
  public void clearSelectedIndex() {
    selectedIndex = -1;
  }

  /**
   * Gets the selected index, or -1 once it has been cleared.
   */
  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Checks whether we're in heading-up or north-up mode.
   */
  public boolean isHeadingUp() {
    return headingUp;
  }

  /**
   * Toggles and stores the heading-up mode.
   */
  public void toggleHeadingUp() {
    headingUp = !headingUp;
    // Persisted on every toggle, so a new NavigationState starts in the last chosen orientation.
    Preferences.putBoolean(
        context, "HeadingUpPreferred", headingUp);
  }

  /**
   * Returns whether a route is being followed.
   */
  public boolean isFollowingRoute() {
    return followingRoute;
  }

  /**
   * Sets whether a route is being followed.
   */
  public void setFollowingRoute(boolean followingRoute) {
    this.followingRoute = followingRoute;
  }

  /**
   * Gets the current map mode.
   */
  public MapMode getMapMode() {
    return mapMode;
  }

  /**
   * Sets the current map mode.
   */
  public void setMapMode(MapMode mapMode) {
    this.mapMode = mapMode;
  }

  /**
   * Returns the night mode flag.
   */
  public boolean isNightMode() {
    return nightMode;
  }

  /**
   * Gets the alert controller.
   */
  public AlertController getRouteManager() {
    return routeManager;
  }

  /**
   * Gets the layer manager.
   */
  public LayerManager getLocationSource() {
    return locationSource;
  }

  /**
   * Gets the notification helper.
   */
  public NavigationNotification getNotificationHelper() {
    return notificationHelper;
  }

  /**
   * Updates whether route following is paused.
   */
  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  /**
   * Gets whether route following is paused.
   */
  public boolean isPaused() {
    return paused;
  }

  public boolean isRecording() {
    return recording;
  }

  public void setRecording(boolean recording) {
    this.recording = recording;
  }

  /**
   * Gets the overlay given at construction, or null.
   */
  public MapOverlay getOverlay() {
    return overlay;
  }

  /**
   * Brings the notification in line with the state: the service stays in the foreground only
   * while a route is followed and the navigation screen is not hidden.
   */
  public void refresh() {
    if (isNavigating() && !hidden) {
      notificationHelper.showForeground();
    } else {
      notificationHelper.hideForeground();
    }
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  /**
   * Sets the interstitial status line, shown while the route or the location is awaited.
   */
  public void setStatusText(int statusText) {
    this.statusText = statusText;
  }

  public void setCompassMode(boolean compassMode) {
    this.compassMode = compassMode;
  }

  /**
   * Returns whether a route is being followed and following is not paused.
   */
  public boolean isNavigating() {
    return followingRoute && !paused;
  }

  /**
   * Gets whether overview mode is enabled or disabled.
   */
  public boolean isOverviewMode() {
    return overviewMode;
  }

  /**
   * Sets whether overview mode is enabled or disabled.
   */
  public void setOverviewMode(boolean overviewMode) {
    this.overviewMode = overviewMode;
  }
}
