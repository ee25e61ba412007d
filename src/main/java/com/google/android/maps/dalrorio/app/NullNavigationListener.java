package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;

import com.google.android.maps.dalrorio.vector.ListenerCheck;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.MapListener;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.OverlayListener;

import java.io.OutputStream;

import directions2.DirectionsStep;
import directions2.Place;
import directions2.RouteOption;
import directions2.Trip;

/**
 * Null implementation of the {@link NavigationCallbacks} interface.
 */
public class NullNavigationListener implements NavigationCallbacks {

  @Override
  public void setMapController(MapController mapController) {
    // Unlike the other methods here, this one acts: it sets the controller's listener to null.
    mapController.setListener((MapListener) null);
  }

  /**
   * Ignores the call; the argument is never read, so null is accepted.
   */
  @Override
  public void setTrafficButtonState(boolean trafficButtonState) {
  }

  @Override
  public void setTurnArrowOverlay(Trip trip, DirectionsStep step,
                  OverlayListener listener) {
  }

  @Override
  public void setCurrentDirectionsListStep(DirectionsStep step) {
  }

  /**
   * Reports no trip as shown.
   */
  @Override
  public boolean isTripShown(Trip trip) {
    return false;
  }

  @Override
  public void setStatus(int newStatus) {
  }

  @Override
  public void clearOverlays() {
  }

  /**
   * The RouteListener is never called back.
   */
  @Override
  public void showRoutes(Place[] waypoints,
             boolean setViewport,
             boolean animate,
             RouteListener listener) {
  }

  @Override
  public void hideRouteSummary() {
  }

  @Override
  public void setNightMode(boolean nightMode) {
  }

  /**
   * Activity results are ignored here and in the two methods below.
   */
  @Override
  public void onResult(int requestCode, int resultCode) {
  }

  @Override
  public void onResultWithData(int requestCode, int resultCode,
      int amountOfData, Intent data) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * No recording UI appears and neither finish listener is ever invoked.
   */
  @Override
  public void showRecording(int maxSamples, DialogInterface.OnClickListener finishListener,
      DialogInterface.OnCancelListener finishListener2) {
  }

  @Override
  public void setRecordingActive(boolean active) {
  }

  @Override
  public void setRecordingSample(int index, float strength) {
  }

  /**
   * The StepsListener is never called, so no route option is ever chosen.
   */
  @Override
  public void showMultiChoice(RouteOption[] routeOptions, StepsListener listener) {
  }

  @Override
  public void onRouteUpdated() {
  }

  @Override
  public void showLoading() {
  }

  /**
   * Neither listener is ever invoked, so the prompt never yields an answer.
   */
  @Override
  public void showExitPrompt(final DialogInterface.OnClickListener listener,
      final DialogInterface.OnCancelListener listener2) {
  }

  /**
   * The listener is never invoked.
   */
  @Override
  public void showOkPrompt(DialogInterface.OnClickListener listener) {
  }

  @Override
  public void showToast(CharSequence message) {
  }

  @Override
  public void hideLoading() {
  }

  @Override
  public void setFullscreen(boolean fullscreen) {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onLoadError() {
  }

  @Override
  public void onRouteReady() {
  }

  @Override
  public void setLocationTracking(boolean locationTracking) {
  }

  @Override
  public void onTrafficUpdate() {
  }

  @Override
  public void setTopBarVisible(boolean topBarVisible) {
  }

  @Override
  public void setSatelliteEnabled(boolean satelliteEnabled) {
  }

  @Override
  public void onNavigationStart() {
  }

  @Override
  public void onRouteLoading() {
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onReroute() {
  }

  @Override
  public void onNavigationStop() {
  }

  @Override
  public void onOffRoute() {
  }

  @Override
  public void onTimeout() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onArrival() {
  }

  @Override
  public void setStatusBarContent(CharSequence content) {
  }

  @Override
  public void setLayerFlags(boolean satellite, boolean terrain,
      boolean transit) {
  }

  @Override
  public void setCompassVisible(boolean isVisible) {
  }

  /**
   * The controller is not kept; clearController below likewise has nothing to clear.
   */
  @Override
  public void setController(NavigationController controller) {
  }

  @Override
  public void setRoutes(Trip mainTrip, Trip[] altTrips) {
  }

  @Override
  public void onStepChanged(NavigationController controller, DirectionsStep step,
      boolean routeUpdated, boolean animated) {
  }

  @Override
  public void showLabel(String context, boolean overwriteExisting) {
  }

  @Override
  public void setAutoZoomEnabled(boolean autoZoomEnabled) {
  }

  @Override
  public void onLocationLost() {
  }

  @Override
  public void setTopOverlayText(CharSequence content) {
  }

  @Override
  public void setViewMode(int mode) {
  }

  @Override
  public void setTimeRemaining(int secondsUntilEta, boolean hasDelay,
      int traffic, boolean over) {
  }

  @Override
  public void setCurrentRoadName(Location location) {
  }

  @Override
  public void setAlternateRoutes(Trip mainTrip, Trip[] altTrips) {
  }

  @Override
  public void setNavigationVisible(boolean visible) {
  }

  @Override
  public void setTrafficMode(int trafficMode) {
  }

  @Override
  public void clearController(NavigationController controller) {
  }

  @Override
  public void onMapReady() {
  }

  @Override
  public void setAnimation(MapAnimation animation) {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void setNavigationImageStep(DirectionsStep step) {
  }

  @Override
  public void setActiveTrip(Trip activeTrip) {
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void setMapViewVisibility(int visibility) {
  }

  @Override
  public void setBaseMapOverlays(MapMode baseMapMode,
                   boolean forceReinit) {
  }

  @Override
  public void setAllowNonCenteredZoom(boolean allowNonCenteredZoom) {
  }

  @Override
  public void setHint(String text) {
  }

  @Override
  public void showBanner(String message, int messageType) {
  }

  /**
   * The LayerOptionsListener is never called, whatever notifyListener says.
   */
  @Override
  public void showLayers(LayerNode layerSet, LayerNode currentNode, int screenWidth,
      boolean allowHybrid, boolean canShowTerrain, boolean notifyListener,
      LayerOptionsListener listener) {
  }

  @Override
  public void setDetailsVisible(boolean visible) {
  }

  @Override
  public void setMyLocation(Location location, boolean redraw) {
  }

  /**
   * Reports success even though nothing is written to the stream.
   */
  @Override
  public boolean saveState(OutputStream out) {
    return true;
  }

  @Override
  public void setZoomControls(boolean showZoomControls,
                boolean enableHybridButtons) {
  }

  @Override
  public void setViewport(int zoom, int height, boolean forceNotify) {
  }

  /**
   * Listeners are neither stored nor called, so removeListener has nothing to undo.
   */
  @Override
  public void addListener(ListenerCheck listener) {
  }

  @Override
  public void removeListener(ListenerCheck listener) {
  }

}
