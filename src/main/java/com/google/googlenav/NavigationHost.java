/*
 * Adds navigation actions to a view host: showing searches, lists, places and locations, and
 * starting, adding, finishing or removing routes. It also covers sending waiting requests, status,
 * error and busy messages, and tab selection, plus accessors for layers, menus and location
 * widgets. PendingRequest drives a search or route through it. It calls refresh before sending,
 * setSearch with a built request, and startRoute or addRoute for directions.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.OptionsMenuController;
import com.google.googlenav.ui.wizard.BackState;
import directions.DirectionsRoute;
import directions.RouteData;
import directions.PublicTransitRoute;
import geo.GeoPoint;
import app.layer.BackgroundFeatureSetManager;
import app.layer.DirectionsLayer;
import app.layer.Layer;
import app.layer.SearchLayer;
import app.layer.StarListScreen;
import location2.LocationProvider;
import app.photos.PhotoManager;
import request.Callback;
import input.TouchEvent;
import view.ViewHost;

import java.util.List;

/**
 * Interface to be implemented by views that can respond to
 * navigation requests.
 */
public interface NavigationHost extends ViewHost {
  /**
   * PendingRequest calls activate() on the returned layer, so an implementation returns a layer
   * here.
   */
  public SearchLayer showSearch(SearchResult result, boolean create);

  public SearchLayer showList(List places, Request request);

  public void refresh();

  /**
   * PendingRequest calls this only when both route endpoints are set, and addRoute when either is
   * null.
   */
  public void startRoute(DirectionsRoute route);

  public void showRouteView(PublicTransitRoute route);

  public void setRouteInfo(RouteData routeData);

  public void showLocation(directions.Waypoint point, int nameAlignment, ProtoBuf[] layers,
      String title);

  public void showPlace(LocationProvider state, GeoPoint point,
      boolean create, String titleString);

  public void showPlaceAt(Place p, int mode);

  /**
   * Receives the finished request from a RequestBuilder, whether it was sent at once or after
   * waiting for a fix.
   */
  public void setSearch(Request request);

  public void showMessage(String message);

  /**
   * PendingRequest passes a waiting message, a callback that may be null, a back state and a
   * history id of 0.
   */
  public void sendRequest(String description, Callback callback, BackState backState,
      long historyId);

  public void showUrl(String url, String title);

  public void showError(String string, boolean isStackTrace, int abortCode);

  public void setMode(boolean walk, boolean forceChange);

  public boolean isTabActive(int tabId);

  public boolean selectTab(int tabId, TouchEvent p);

  public int getTabCount();

  public void setTab(int navigateAdvanced);

  public void removeRoute(DirectionsRoute route);

  public void showStatus(String string);

  public void setVisible(boolean visible);

  public void setBusy(boolean waitingForResults);

  public void addRoute(DirectionsRoute route);

  public void setLoading(boolean loading);

  public boolean isLoading();

  public boolean isCurrent(String string);

  public void finishRoute(DirectionsRoute curRoute);

  public void clearSearch(String name);

  public boolean isRouteActive();

  public DirectionsLayer createRouteRequest(DirectionsRoute task);

  public PlaceKind findPlace(String id);

  public boolean isOnline();

  public Place getPlace(String placeName);

  public void clear();

  public Feature getState();

  public void close();

  public StarListScreen getLayers();

  public PhotoManager getOverlays();

  /**
   * @return The ResponseListener for the currently active main view.
   */
  public ResponseListener getCurrentMode();

  public BackgroundFeatureSetManager getMenu();

  public OptionsMenuController getCanvas();

  public Layer getDetails();

  /**
   * When a search gives no span, PendingRequest takes the current zoom level from this widget. It
   * falls back to level 22 if none is known.
   */
  public LocationTracker getWidget();
}
