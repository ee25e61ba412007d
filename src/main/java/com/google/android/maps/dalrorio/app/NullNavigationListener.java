/*
 * Do-nothing implementation of NavigationCallbacks that holds no state. Every method except
 * setMapController ignores its arguments, and the methods that return a value give fixed answers.
 * It can be passed wherever a NavigationCallbacks is required and no navigation UI should react.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;

import com.google.android.maps.dalrorio.vector.ListenerCheck;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.MapListener;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.OverlayListener;

import java.io.OutputStream;

import directions2.RouteOption;
import directions2.Trip;

/**
 * Null implementation of the {@link NavigationCallbacks} interface.
 */
public class NullNavigationListener implements NavigationCallbacks {

  @Override
  public void setMapController(CameraController mapController) {
    // Detaches any listener from the map controller; a null mapController throws
    // NullPointerException.
    mapController.setListener((MapListener) null);
  }

  @Override
  public void setAlternatesEnabled(boolean enabled) {
  }

  @Override
  public void setTurnArrowOverlay(Trip trip, directions2.DirectionsStep step,
                  OverlayListener listener) {
  }

  @Override
  public void setCurrentDirectionsListStep(directions2.DirectionsStep step) {
  }

  @Override
  public boolean isCurrentTrip(Trip trip) {
    // Every trip, including null, is reported as not current.
    return false;
  }

  @Override
  public void showProgress(int messageId) {
  }

  @Override
  public void clearRouteOverlay() {
  }

  @Override
  public void loadDirections(directions2.RouteSegment[] waypoints,
             boolean setViewport,
             boolean animate,
             RouteListener listener) {
  }

  @Override
  public void hideFooterText() {
  }

  @Override
  public void onMuteChanged(boolean muted) {
  }

  /**
   * No message is shown, here and in the two methods below.
   */
  @Override
  public void showMessage(int titleId, int messageId) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,
      int amountOfData, Intent data) {
  }

  @Override
  public void showMessage(int titleId, int messageId, Intent intent) {
  }

  @Override
  public void showDialog(int maxSamples, DialogInterface.OnClickListener finishListener,
      DialogInterface.OnCancelListener finishListener2) {
  }

  @Override
  public void setRecording(boolean recording) {
  }

  @Override
  public void setRecordingSample(int index, float strength) {
  }

  @Override
  public void setAlerts(RouteOption[] routeOptions, StepsListener listener) {
  }

  @Override
  public void zoomIn() {
  }

  @Override
  public void updateSoundControls() {
  }

  @Override
  public void showDialog(final DialogInterface.OnClickListener listener,
      final DialogInterface.OnCancelListener listener2) {
  }

  @Override
  public void showDialog(DialogInterface.OnClickListener listener) {
  }

  @Override
  public void setTitle(CharSequence message) {
  }

  @Override
  public void hideProgress() {
  }

  @Override
  public void setFullScreen(boolean fullscreen) {
  }

  @Override
  public void showOptionsButton() {
  }

  @Override
  public void hidePanel() {
  }

  @Override
  public void showOverviewControls() {
  }

  @Override
  public void showArrived(boolean offRoute) {
  }

  @Override
  public void updateCompass() {
  }

  @Override
  public void setRouteControlsVisible(boolean visible) {
  }

  @Override
  public void setSatelliteVisible(boolean satelliteEnabled) {
  }

  @Override
  public void showStartButton() {
  }

  @Override
  public void showRouteSelector() {
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void hideOverviewControls() {
  }

  @Override
  public void clearMarkerSelection() {
  }

  @Override
  public void hideStartButton() {
  }

  @Override
  public void zoomOutToRoute() {
  }

  @Override
  public void clearMarkers() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void hideOptionsButton() {
  }

  @Override
  public void hideRouteSelector() {
  }

  @Override
  public void setStatusBarContent(CharSequence content) {
  }

  @Override
  public void setOptions(boolean satellite, boolean terrain,
      boolean transit) {
  }

  @Override
  public void setAlternatesShown(boolean shown) {
  }

  /**
   * The controller is not kept; removeController below likewise has nothing to clear.
   */
  @Override
  public void setController(NavigationController controller) {
  }

  @Override
  public void setTrips(Trip mainTrip, Trip[] altTrips) {
  }

  @Override
  public void updateNavigation(NavigationController controller, directions2.DirectionsStep step,
      boolean routeUpdated, boolean animated) {
  }

  @Override
  public void showText(String context, boolean overwriteExisting) {
  }

  @Override
  public void setAutoZoom(boolean autoZoom) {
  }

  @Override
  public void clearRouteStatus() {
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
  public void setTrip(Trip mainTrip, Trip[] altTrips) {
  }

  @Override
  public void setGuidanceVisible(boolean visible) {
  }

  @Override
  public void setTrafficMode(int trafficMode) {
  }

  @Override
  public void removeController(NavigationController controller) {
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
  public void setNavigationImageStep(directions2.DirectionsStep step) {
  }

  @Override
  public void selectTrip(Trip activeTrip) {
  }

  @Override
  public void refreshMarkers() {
  }

  @Override
  public void setMapViewVisibility(int visibility) {
  }

  @Override
  public void setBaseMapOverlays(MapMode baseMapMode,
                   boolean forceReinit) {
  }

  @Override
  public void setRouteOptionsActive(boolean active) {
  }

  @Override
  public void showText(String text) {
  }

  @Override
  public void showText(String message, int messageType) {
  }

  @Override
  public void setLayers(LayerNode layerSet, LayerNode currentNode, int screenWidth,
      boolean allowHybrid, boolean canShowTerrain, boolean notifyListener,
      LayerOptionsListener listener) {
  }

  @Override
  public void setRouteVisible(boolean visible) {
  }

  @Override
  public void setMyLocation(Location location, boolean redraw) {
  }

  @Override
  public boolean saveState(OutputStream out) {
    return true;
  }

  @Override
  public void setVisible(boolean showZoomControls,
                boolean enableHybridButtons) {
  }

  @Override
  public void setMode(int zoom, int height, boolean forceNotify) {
  }

  /**
   * Listeners are neither stored nor called, so removeListenerCheck has nothing to undo.
   */
  @Override
  public void setListenerCheck(ListenerCheck listener) {
  }

  @Override
  public void removeListenerCheck(ListenerCheck listener) {
  }

}
