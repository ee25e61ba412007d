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

  public void onStartNavigation();

  public void onStopNavigation();

  public void onPause();

  public void onResume();

  public void onDestroy();

  public void onBackPressed();

  public void onMapReady();

  public void onTrafficRefresh();

  public void setProgress(int progress);

  public void setProgress(int progress, int msg);

  public void onActivityResult(int dialogId, int requestCode, int resultCode,
      Intent data);

  public void onActivityResult(int requestCode, int resultCode, Intent data);

  public void setMode(int viewMode, int travelMode, boolean hasRoute);

  public void showDialog(int messageType,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener);

  public void showDialog(DialogInterface.OnClickListener positiveListener);

  public void showDialog(DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener);

  public void setController(NavigationController controller);

  public void updateNavigation(NavigationController controller, route.RoutePoint nextTurn,
      boolean showArrow, boolean recenter);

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

  public void showText(String id);

  public void showText(String text, int msToggleInhibitor);

  public void showText(String text, boolean explicitlyDismiss);

  public void setTrip(directions2.Trip currentTrip, directions2.Trip[] allTrips);

  public void setNavigationEnabled(boolean enabled);

  public void setVisible(boolean muted, boolean voiceAvailable);

  public void setOptions(boolean nextEnabled, boolean previousEnabled,
      boolean muteEnabled);

  public void setRoute(directions2.RouteSegment[] layers, boolean addResources,
      boolean isNavigatingTrip, RouteListener listener);

  public void setAlerts(directions2.RouteOption[] state, StepsListener segment);

  /**
   * Saves the state to the given stream.
   * 
   * @param stream A stream in which to save persistent data.
   * @return Whether the save was successful.
   */
  public boolean saveState(OutputStream stream);

  public boolean isCurrentTrip(directions2.Trip trip);

  public void removeController(NavigationController controller);

  public void removeListenerCheck(ListenerCheck listenerCheck);

  public void selectTrip(directions2.Trip trip);

  public void setTrips(directions2.Trip currentTrip, directions2.Trip[] allTrips);

  public void setFullScreen(boolean fullScreen);

  public void setRecenter(boolean recenter);

  public void setCompassVisible(boolean compassVisible);

  public void setZoomControlsVisible(boolean zoomControlsVisible);

  public void setTrafficVisible(boolean trafficVisible);

  public void setSatelliteVisible(boolean satelliteVisible);

  public void setIncidentsVisible(boolean incidentsVisible);

  public void setMyLocationVisible(boolean myLocationVisible);

  public void reset();

  public void setMyLocationEnabled(boolean myLocationEnabled);

  public void refreshMap();

  public void clearMap();

  public void showMap();

  public void hideMap();

  public void onShow();

  public void onHide();

  public void onLayout();

  public void onPrepare();

  public void onCleanup();

  public void setAllowNonCenteredZoom(boolean allowNonCenteredZoom);

  public void setBaseMapOverlays(MapMode mapMode, boolean animateToMyLocation);

  public void setCurrentDirectionsListStep(route.RoutePoint directionsStep);

  public void setCurrentRoadName(Location roadName);

  public void setMapController(CameraController mapController);

  public void setMapViewVisibility(int mapViewVisibility);

  public void setMyLocation(Location myLocation, boolean animateToMyLocation);

  public void setNavigationImageStep(route.RoutePoint navigationImageStep);

  public void setRecordingSample(int elevation, float lon);

  public void setStatusBarContent(CharSequence statusBarContent);

  public void setTimeRemaining(int duration, boolean visible,
      int timeUntilRerouteSeconds, boolean offRoute);

  public void setTopOverlayText(CharSequence topOverlayText);

  public void setTrafficButtonState(boolean enabled);

  public void setTrafficMode(int enabled);

  public void setTurnArrowOverlay(directions2.Trip trip, directions2.DirectionsStep step,
      OverlayListener overlayListener);

  public void setViewMode(int mode);

  public void onTripStarted();

  public void onTripEnded();

  public void showOverview();

  public void hideOverview();

  public void startRecording();

  public void stopRecording();

  public void resetView();
}
