package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.wizard.BackActionStack;
import com.google.googlenav.ui.wizard.BackState;
import directions.DirectionsRoute;
import directions.LocationMemory;
import directions.RouteData;
import directions.DrivingRoute;
import geo.GeoPoint;
import geo.LayerContext;
import geo.RouteRequest;
import geo.ZoomLevel;
import location2.LocationFix;
import location2.LocationProvider;
import util.StringUtil;

/**
 * Tracks user-initiated requests that need the initial GPS location
 * to complete (searches, routes, particular location lookups).
 */
public class PendingRequest {

  /** We give up and do the query after this many milliseconds */
  private static long timeoutMs = 10000;

  /**
   * Package-visible so PendingRequestCallback can refresh the host.
   */
  final NavigationHost host;

  private final LocationProvider locationState;
  private final LayerContext viewport;

  /**
   * Package-visible so PendingRequestCallback can clear it. A non-null value means a search is
   * waiting for a location fix.
   */
  String pendingQuery;
  private String pendingSubtitle;
  private boolean pendingMonoTemporal;
  private boolean pendingSpellCheck;
  private boolean pendingContinue;

  private RouteData pendingRoute;

  private String pendingTag;
  private String pendingLabel;
  private String pendingSource;

  /**
   * Zero means nothing is waiting. Otherwise it is the clock time in milliseconds after which the
   * request runs without a fix.
   */
  private long expiryTime;

  /** The last fix when a search or route was left to wait; only a fix after it sends them. */
  private LocationFix heldFix;

  /**
   * Set when startSearch got -1 for both spans, so buildParams applies a zoom level instead of a
   * span.
   */
  private boolean noSpanSet = false;

  public PendingRequest(LocationProvider locationState, LayerContext viewport,
      NavigationHost host) {
    this.locationState = locationState;
    this.viewport = viewport;
    this.host = host;
  }

  /**
   * Only the location-request path sets pendingTag, so a waiting search or route alone does not
   * count here.
   */
  public boolean hasPendingRequest() {
    return pendingTag != null && expiryTime != 0;
  }

  /** Whether a search or route was left to wait for a fix, from then until reset. */
  public boolean isWaiting() {
    return expiryTime != 0;
  }

  /**
   * Handles polling for a pending request timeout. Returns
   * {@code true} if the request is being processed and polling can
   * stop.
   *
   * @return {@code true} if time out tracking can be removed
   */
  public boolean handleTimeout() {
    if (expiryTime != 0) {
      long now = Config.getInstance().getClock().currentTimeMillis();
      // Runs once a fix arrives or the deadline passes, whichever comes first.
      LocationFix fix = locationState.getLastFix();
      boolean fixCame = fix != null && fix != heldFix;
      if (fixCame || now > expiryTime) {
        if (pendingQuery != null) {
          host.refresh();
          RequestBuilder builder = new RequestBuilder();
          builder.setStateRequestKey(pendingQuery);
          builder.setEnabled(pendingMonoTemporal).setVerbose(pendingSpellCheck)
              .setDirty(pendingContinue);
          if (!StringUtil.isEmpty(pendingSubtitle)) {
            builder.setToken(StringUtil.format(StringResources.getString(1290),
                new String[] {pendingSubtitle}));
          }
          // Location parameters are attached only if a fix arrived. After a timeout the search
          // goes out without them.
          if (fixCame) {
            builder.setSortOrder(buildParams());
          }
          // Sent once: no longer waiting, so a later poll does not send it again.
          reset();
          host.setSearch(builder.build());
        } else if (pendingRoute != null) {
          applyRoute();
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the search parameters around the last location fix.
   */
  private RouteRequest buildParams() {
    LocationFix loc = locationState.getLastFix();
    GeoPoint p = loc != null ? loc.getPoint() : null;
    RouteRequest params = viewport.getRequest().withCenter(p);
    if (noSpanSet) {
      ZoomLevel z = host.getWidget().getCurrentLocationInfo();
      // Falls back to a fixed zoom level when the widget reports none.
      if (z != null) {
        params = params.withZoom(z);
      } else {
        params = params.withZoom(ZoomLevel.of(22));
      }
    }
    return params;
  }

  /**
   * Starts a search request. If {@code src} requires waiting for a
   * location, the search will remain pending until one is obtained.
   *
   * @param subtitle if a non-empty string, shown as the subtitle of
   *                 the search
   *
   * @param continueSearch if true, a matching search map should continue
   *                 and not start a new search.
   */
  public void startSearch(String query, String subtitle, LocationSource src,
      int minSpan, int maxSpan, boolean isMonoTemporal, boolean spellCheck,
      boolean continueSearch) {
    // Cleared first so the check after the switch sees only a query deferred by this call.
    pendingQuery = null;
    pendingSubtitle = null;
    if (minSpan == -1 && maxSpan == -1) {
      // No span given: the current zoom level is used
      noSpanSet = true;
    } else {
      // Otherwise, capture span
      viewport.setSpan(minSpan, maxSpan);
      noSpanSet = false;
    }
    RouteRequest loc = null;
    // 0 appends the name as a "loc:" term, 1 centers the viewport on the point, and 2 uses the
    // current location. Any other source searches the query as given.
    switch (src.getSource()) {
      case 0:
        query += " loc:" + src.getName();
        break;
      case 1:
        viewport.setCenter(src.getPoint());
        break;
      case 2:
        // With location off or in error, the search runs at once without location parameters.
        if (locationState.isEnabled() && !locationState.isFixStale()) {
          if (locationState.hasFix()) {
            loc = buildParams();
          }
          // With no usable location yet, the search is deferred. handleTimeout sends it on the
          // next fix or after timeoutMs (10000 ms, so 10 seconds).
          if (loc == null || loc.getCenter() == null) {
            pendingQuery = query;
            pendingSubtitle = subtitle;
            pendingMonoTemporal = isMonoTemporal;
            pendingSpellCheck = spellCheck;
            pendingContinue = continueSearch;
            heldFix = locationState.getLastFix();
            expiryTime = Config.getInstance().getClock().currentTimeMillis() + timeoutMs;
            PendingRequestCallback callback = new PendingRequestCallback(this);
            String waiting = StringUtil.format(StringResources.getString(1298), new String[] {query});
            host.sendRequest(waiting, callback, new BackState(
                18, null), 0);
          }
        }
        break;
    }
    if (pendingQuery == null) {
      RequestBuilder builder = new RequestBuilder().setStateRequestKey(query)
          .setSortOrder(loc).setEnabled(isMonoTemporal)
          .setVerbose(spellCheck).setDirty(continueSearch);
      if (!StringUtil.isEmpty(subtitle)) {
        builder.setToken(StringUtil.format(StringResources.getString(
            1290), new String[] {subtitle}));
      }
      host.setSearch(builder.build());
    }
  }

  private void cacheLocation(directions.Waypoint point) {
    if (null != point && point.isValid()) {
      LocationMemory.getInstance("locationMemory").add(point);
    }
  }

  /**
   * Waits for a location fix to calculate directions.
   *
   * @param routeInfo directions parameters
   */
  public void setRoute(RouteData routeInfo) {
    // Drops any earlier pending search or route before taking this one.
    reset();
    this.pendingRoute = routeInfo;
    cacheLocation(routeInfo.getStart());
    cacheLocation(routeInfo.getEnd());
    // Waits only when location is on, there is no fix yet and an endpoint is the current location.
    // Otherwise the route is applied now, and a missing fix becomes a message in applyRoute.
    if (locationState.isEnabled() && !locationState.hasFix() && hasDirectionsEndpoint(routeInfo)) {
      heldFix = locationState.getLastFix();
      expiryTime = Config.getInstance().getClock().currentTimeMillis() + timeoutMs;
      host.sendRequest(StringResources.getString(687),
          null, BackActionStack.EMPTY, 0);
    } else {
      applyRoute();
    }
  }

  private static boolean hasDirectionsEndpoint(RouteData routeInfo) {
    return (routeInfo.getStart() != null && routeInfo.getStart().isCurrentLocation()) ||
      (routeInfo.getEnd() != null && routeInfo.getEnd().isCurrentLocation());
  }

  private void applyRoute() {
    // Taken before reset(), which nulls pendingRoute.
    RouteData routeInfo = pendingRoute;
    reset();
    host.refresh();

    directions.Waypoint loc = null;
    if (locationState.isEnabled() && locationState.hasFix()) {
      LocationFix fix = locationState.getLastFix();
      if (fix  != null && fix.getPoint() != null) {
        loc = directions.Waypoint.fromLocation(fix.getPoint(), fix.getAccuracy());
      }
    }
    // Only one endpoint is replaced; the start wins if both ask for the current location. Without
    // a fix the endpoint becomes null.
    if (routeInfo.getStart() != null && routeInfo.getStart().isCurrentLocation()) {
      if (loc == null) {
        host.showMessage(StringResources.getString(1545));
      }
      routeInfo.setStart(loc);
    } else if (routeInfo.getEnd() != null && routeInfo.getEnd().isCurrentLocation()) {
      if (loc == null) {
        host.showMessage(StringResources.getString(1545));
      }
      routeInfo.setEnd(loc);
    }
    // Plain route data is wrapped so the host can handle it as a route.
    if (!(routeInfo instanceof DirectionsRoute)) {
      routeInfo = new DrivingRoute(routeInfo);
    }
    // A route with a null endpoint is added rather than started.
    if (routeInfo.getStart() == null || routeInfo.getEnd() == null) {
      host.addRoute((DirectionsRoute)routeInfo);
    } else {
      host.startRoute((DirectionsRoute)routeInfo);
    }
  }

  /**
   * Uses the tag, label and source stored by startPendingRequest. A stored label becomes the
   * title; otherwise the place's own title and subtitle are used.
   */
  public void retryPending(Place p) {
    boolean setTitle = StringUtil.isEmpty(pendingLabel);
    String title = setTitle ? p.getTitle() : pendingLabel;
    String subtitle = setTitle ? p.getSubtitle() : null;
    launchSearch(pendingTag, title, subtitle, pendingSource, p.getLocation(), -1, -1);
  }

  /** The route that waits for a location fix, or null. */
  public RouteData getPendingRoute() {
    return pendingRoute;
  }

  /**
   * Resets the pending search and route.
   */
  public void reset() {
    pendingQuery = null;
    pendingSubtitle = null;
    pendingRoute = null;
    expiryTime = 0;
  }


  /**
   * Returns false when the source cannot be resolved (location off or an unknown code). Returns
   * true when the place is shown or deferred.
   */
  public boolean startPendingRequest(LocationSource src,
      String tag, String title, String phoneNumber, int minSpan, int maxSpan) {
    GeoPoint p;

    // Capture the span first.
    if (minSpan != -1 || maxSpan != -1) {
      viewport.setSpan(minSpan, maxSpan);
    }

    switch (src.getSource()) {
      case 1:
        p = src.getPoint();
        break;
      case 2:
        if (locationState.isEnabled()) {
          LocationFix loc = locationState.getLastFix();
          if (locationState.hasFix() && loc != null) {
            p = loc.getPoint();
          } else {
            // Reissue the pending request later
            pendingTag = tag;
            pendingLabel = title;
            pendingSource = phoneNumber;
            expiryTime = Config.getInstance().getClock().currentTimeMillis() + timeoutMs;
            return true;
          }
        } else {
          return false;
        }
        break;
      case 3:
        p = viewport.getCenter();
        break;

      // The name goes to a geocoding search, type 1. Tag, label and source are kept for
      // retryPending.
      case 0:
        pendingTag = tag;
        pendingLabel = title;
        pendingSource = phoneNumber;
        RequestBuilder geocoderRequest = new RequestBuilder().setStateRequestKey(
            src.getName()).setPageSize(1);
        host.setSearch(geocoderRequest.build());
        return true;

      default:
        return false;
    }
    launchSearch(tag, title, null, phoneNumber, p, minSpan, maxSpan);
    // Cleared only after an immediate launch; the deferred paths return earlier and keep them.
    clearPendingStrings();
    return true;
  }

  private void launchSearch(String tag, String title, String subtitle,
      String phoneNumber, GeoPoint point, int minSpan, int maxSpan) {
    Place p = new Place(point, tag, title, subtitle, phoneNumber,
        (byte) 10);
    SearchResult results = SearchResult.fromResultsWithoutRequest(new Place[] { p },
        viewport.getRequest().withCenter(p.getLocation()),
        minSpan == -1 ? viewport.getLatitudeSpan() : minSpan,
            maxSpan == -1 ? viewport.getLongitudeSpan() : maxSpan);
    host.showSearch(results, true).activate();
  }

  public void clearPendingStrings() {
    pendingLabel = null;
    pendingTag = null;
    pendingSource = null;
  }
}
