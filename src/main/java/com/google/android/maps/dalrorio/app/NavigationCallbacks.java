/*
 * Declares the operations a navigation screen exposes to its controller. They cover lifecycle
 * hooks, progress, messages, dialogs and toast-like text, trips and route segments, layers and
 * legends, map camera, overlays and markers, and status text. Several features come in pairs of
 * show and hide, or set and remove, calls.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;

import com.google.android.maps.dalrorio.vector.ListenerCheck;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.OverlayListener;

import java.io.OutputStream;

/**
 * The interface for controlling the navigation UI.
 */
public interface NavigationCallbacks {

  /**
   * Paired with hideStartButton; the options button, route selector, overview controls and
   * progress use the same show and hide pattern.
   */
  public void showStartButton();

  public void hideStartButton();

  public void onPause();

  public void onResume();

  public void onDestroy();

  public void onBackPressed();

  public void onMapReady();

  public void updateCompass();

  public void showProgress(int messageId);

  public void showMessage(int titleId, int messageId);

  /**
   * Takes a dialog id ahead of the usual request code, result code and result intent.
   */
  public void onActivityResult(int dialogId, int requestCode, int resultCode,
      Intent data);

  /**
   * Overload of showMessage that also carries an intent.
   */
  public void showMessage(int titleId, int messageId, Intent intent);

  public void setMode(int viewMode, int travelMode, boolean hasRoute);

  /**
   * The three showDialog overloads differ in whether a message type and a cancel listener are
   * passed.
   */
  public void showDialog(int messageType,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener);

  public void showDialog(DialogInterface.OnClickListener positiveListener);

  public void showDialog(DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener);

  /**
   * Paired with removeController; setListenerCheck and removeListenerCheck form a matching pair.
   */
  public void setController(NavigationController controller);

  /**
   * Receives the controller with the next turn step and two flags, one for showing an arrow and
   * one for recentering.
   */
  public void updateNavigation(NavigationController controller,
      directions2.DirectionsStep nextTurn, boolean showArrow, boolean recenter);

  /**
   * Takes two layer trees, traffic filter and legend settings, and a listener for layer options.
   */
  public void setLayers(LayerNode layer,
      LayerNode otherLayers,
      int selectedTrafficFilterByName,
      boolean selectedTrafficFilterById,
      boolean showLegend,
      boolean showCollapsedLegend,
      LayerOptionsListener fetchDetails);

  public void setAnimation(MapAnimation reason);

  public void setListenerCheck(ListenerCheck listenerCheck);

  public void setTitle(CharSequence title);

  /**
   * The three showText overloads take either only text, text with a time in milliseconds, or text
   * with a flag for explicit dismissal.
   */
  public void showText(String id);

  public void showText(String text, int msToggleInhibitor);

  public void showText(String text, boolean explicitlyDismiss);

  /**
   * setTrips takes the same current trip and array of all trips.
   */
  public void setTrip(directions2.Trip currentTrip, directions2.Trip[] allTrips);

  public void setGuidanceVisible(boolean visible);

  public void setVisible(boolean muted, boolean voiceAvailable);

  public void setOptions(boolean nextEnabled, boolean previousEnabled,
      boolean muteEnabled);

  /**
   * Takes route segments, two flags and a listener for route events.
   */
  public void loadDirections(directions2.RouteSegment[] layers, boolean addResources,
      boolean isNavigatingTrip, RouteListener listener);

  public void setAlerts(directions2.RouteOption[] state, StepsListener segment);

  /**
   * Saves the state to the given stream.
   * 
   * @param stream A stream in which to save persistent data.
   * @return Whether the save was successful.
   */
  public boolean saveState(OutputStream stream);

  /**
   * Reports whether the given trip is the current one.
   */
  public boolean isCurrentTrip(directions2.Trip trip);

  public void removeController(NavigationController controller);

  public void removeListenerCheck(ListenerCheck listenerCheck);

  public void selectTrip(directions2.Trip trip);

  public void setTrips(directions2.Trip currentTrip, directions2.Trip[] allTrips);

  public void setFullScreen(boolean fullScreen);

  public void showArrived(boolean offRoute);

  public void setAlternatesShown(boolean shown);

  public void setAutoZoom(boolean autoZoom);

  public void onMuteChanged(boolean muted);

  public void setSatelliteVisible(boolean satelliteVisible);

  public void setRouteVisible(boolean visible);

  public void setRouteControlsVisible(boolean visible);

  public void hidePanel();

  public void setRecording(boolean recording);

  public void refreshMarkers();

  public void clearRouteOverlay();

  public void zoomOutToRoute();

  public void clearRouteStatus();

  public void showOptionsButton();

  public void hideOptionsButton();

  public void zoomIn();

  public void updateSoundControls();

  public void hideProgress();

  public void setRouteOptionsActive(boolean active);

  public void setBaseMapOverlays(MapMode mapMode, boolean animateToMyLocation);

  public void setCurrentDirectionsListStep(directions2.DirectionsStep directionsStep);

  public void setCurrentRoadName(Location roadName);

  public void setMapController(CameraController mapController);

  public void setMapViewVisibility(int mapViewVisibility);

  public void setMyLocation(Location myLocation, boolean animateToMyLocation);

  public void setNavigationImageStep(directions2.DirectionsStep navigationImageStep);

  /**
   * Takes a sample index and a float strength.
   */
  public void setRecordingSample(int index, float strength);

  public void setStatusBarContent(CharSequence statusBarContent);

  /**
   * Takes a duration, a visibility flag, seconds until reroute and an off-route flag.
   */
  public void setTimeRemaining(int duration, boolean visible,
      int timeUntilRerouteSeconds, boolean offRoute);

  public void setTopOverlayText(CharSequence topOverlayText);

  public void setAlternatesEnabled(boolean enabled);

  /**
   * The traffic mode is passed as an int.
   */
  public void setTrafficMode(int enabled);

  public void setTurnArrowOverlay(directions2.Trip trip, directions2.DirectionsStep step,
      OverlayListener overlayListener);

  public void setViewMode(int mode);

  public void showRouteSelector();

  public void hideRouteSelector();

  public void showOverviewControls();

  public void hideFooterText();

  public void clearMarkerSelection();

  public void clearMarkers();

  public void hideOverviewControls();
}
