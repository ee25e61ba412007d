package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.CancelableTask;

import app.layer.BackgroundFeatureSetManager;
import app.layer.SearchLayer;
import app.layer.StarListScreen;
import app.photos.PhotoManager;

import directions.DirectionsRoute;
import directions.Waypoint;
import geo.GeoPoint;
import input.TouchEvent;
import location2.LocationProvider;

import java.util.List;

/**
 * What the wizards and dialogs ask of the map screen that hosts them: showing places, routes and
 * messages, running requests and reading the map settings. The UI host implements it; it is the
 * same map screen that takes navigation requests.
 */
public interface StepParams extends NavigationHost, SearchService {
  /** Shows a user's profile; the title may be null. */
  interface ProfileHandler {
    void showProfile(String userId, String title);
  }

  ProfileHandler getProfileHandler();

  void executeRequest(Request request);

  Feature getCurrentFeature();

  PhotoManager getDataManager();

  LocationTracker getLocationTracker();

  /**
   * 1 and 2 are the two map modes that the options wizard offers.
   */
  int getMapMode();

  boolean isCompassEnabled();

  boolean isLayerEnabled(String layerId);

  boolean isLocationHistoryEnabled();

  boolean isReportingEnabled();

  void openRoute(DirectionsRoute route);

  void openUrl(String url, String title);

  void pause();

  void reset();

  void search(String query, boolean refine, int source);

  void setRoute(DirectionsRoute route);

  void setTitle(String title);

  void setViewMode(int mode);

  /** Opens the places page; 4 brings it back as it was. */
  void showPanel(int state);

  void showMessage(String message);

  void showPlace(Place place, int source);

  /** Centers the map on the point. */
  void showPoint(GeoPoint point);

  void showProgressDialog(String message, CancelableTask task, BackState next, long delay);

  void showStep(DirectionsRoute route);

  void startNavigation(Waypoint end, int mode, ProtoBuf[] steps, String source);

  void dispatch(int code, TouchEvent event);

  BackgroundFeatureSetManager getCurrentRequest();

  StarListScreen getStarListScreen();

  void open(String where);

  void setCompassEnabled(boolean enabled);

  void setLocationHistoryEnabled(boolean enabled, boolean fromUser);

  void setMapMode(int mode);

  void setReportingEnabled(boolean enabled);

  void showInfoMessage(String message);

  SearchLayer showList(List places, Request request);

  void showRoute(DirectionsRoute route);

  void submit(Request request);

  void submit(LocationProvider provider, GeoPoint point, boolean shared, String text);
}
