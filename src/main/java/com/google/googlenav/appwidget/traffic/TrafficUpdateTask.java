/*
 * A network request that fetches a driving route for one widget and records the result in the
 * AppWidgetStore. Protocol settings and the request body are all delegated to a DrivingRoute built
 * from the given SimpleRouteData. readFrom parses the response through that delegate, then stores
 * either the new expiry, delay ratio, sleep time and end point, or an error message plus a logged
 * status code. After either branch the listener, if one is set, is told the widget changed.
 */
package com.google.googlenav.appwidget.traffic;

import directions.SimpleRouteData;
import directions.DrivingRoute;

import geo.GeoPoint;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.Clock;

import log.UserEventReporter;

import protocol.ProtocolRequest;

import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Request that updates the traffic information of one widget.
 */
class TrafficUpdateTask extends ProtocolRequest {
  private static final String TAG = TrafficUpdateTask.class.getSimpleName();

  private final WidgetUpdateListener listener;
  private final DrivingRoute delegate;
  private final AppWidgetStore widgetStore;
  private final WidgetInfo widget;
  private final Clock clock;
  private final int widgetId;

  public TrafficUpdateTask(
      WidgetUpdateListener listener,
      WidgetInfo widget,
      SimpleRouteData data,
      AppWidgetStore widgetStore,
      Clock clock) {
    this.listener = listener;
    this.delegate = new DrivingRoute(data);
    this.widgetStore = widgetStore;
    this.widget = widget;
    this.clock = clock;
    this.widgetId = widget.widgetId;
  }

  @Override
  public int getRequestType() {
    return delegate.getRequestType();
  }

  @Override
  public boolean isImmediate() {
    return delegate.isImmediate();
  }

  @Override
  public boolean isForeground() {
    return delegate.isForeground();
  }

  @Override
  public boolean isSubmission() {
    return delegate.isSubmission();
  }

  @Override
  public boolean shouldRetry() {
    return delegate.shouldRetry();
  }

  @Override
  public void beforeSend() {
    delegate.beforeSend();
  }

  @Override
  public boolean canMerge() {
    return delegate.canMerge();
  }

  @Override
  public boolean isCancelled() {
    return delegate.isCancelled();
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    delegate.writeRequestData(output);
  }

  /**
   * Returns false without touching the store when the delegate cannot parse the response;
   * otherwise it returns true, including for error statuses.
   */
  @Override
  public boolean readFrom(DataInput input) throws IOException {
    if (!delegate.readResponseData(input)) return false;

    int errorType = delegate.getStatus();
    switch (errorType) {
    case 0:
      long nowMs = clock.currentTimeMillis();
      GeoPoint startPoint = delegate.getRoute().getStartPoint();
      GeoPoint endPoint = delegate.getRoute().getEndPoint();
      // This is the straight-line distance between route start and end, derived from
      // distanceSquared and rounded to a whole number; it is not the route length, and it is
      // stored as lastUpdatedDistance.
      double distance = Math.sqrt(startPoint.distanceSquared(endPoint));
      long distanceInMeters = Math.round(distance);

      int easyToRoute = delegate.getRoute().getBaseTime();
      int hardToRoute = delegate.getRoute().getDelayValue();
      // Base time plus delay gives the trip in seconds. For example, 600 + 150 = 750 s, so the
      // expiry becomes now + 750000 ms.
      int totalDelaySeconds = easyToRoute + hardToRoute;
      long routeMs = 1000L * totalDelaySeconds;
      long expiryEpochMs = nowMs + routeMs;

      // The delay's share of the trip, rounded to the nearest percent: 150 of 750 gives 20. If
      // both times are 0 the division gives NaN, which the int cast turns into 0.
      int percentDelay = (int) ((100.0 * hardToRoute) / (easyToRoute + hardToRoute) + 0.5);
      widgetStore.updateStats(widgetId, expiryEpochMs, percentDelay,
          nowMs, distanceInMeters);

      // Set sleep time if needed.
      if (expiryEpochMs > widget.expiryTime + 240000L) {
        widgetStore.setSleepTime(widgetId, nowMs + routeMs +
            120000L);
      }

      // Store the end point if it is not known yet.
      if (widget.latE6 == null || widget.lngE6 == null) {
        widgetStore.setEndPoint(widgetId, endPoint.getLatitudeE6(), endPoint.getLongitudeE6());
      }

      break;
    default:
      // Any nonzero status lands here and leaves the previously stored stats unchanged.
      widgetStore.setErrorMessage(widgetId, errorMessageFor(errorType));
      logResult(widgetId, errorType);
    }

    if (listener != null) {
      listener.onWidgetUpdated(widgetId);
    }

    return true;
  }

  @Override
  public void onFailure() {
  }

  /**
   * Statuses 2 and 3 share one message formatted with the widget's query, 4 and 5 each have their
   * own string, and any other value gets a generic string.
   */
  private String errorMessageFor(int errorType) {
    switch(errorType) {
      case 2:
      case 3:
        return StringUtil.format(StringResources.getString(110), new String[]
                { widget.query });
      case 4:
        return StringResources.getString(820);
      case 5:
        return StringResources.getString(824);
      default:
        return StringResources.getString(1544);
    }
  }

  /**
   * Records the widget id, the number of stored widgets ("c") and the status ("rc"); the count
   * comes from a synchronous store query.
   */
  private void logResult(int widgetId, int errorType) {
    StringBuilder builder = new StringBuilder();
    UserEventReporter.appendIntField("id", widgetId, builder);
    UserEventReporter.appendIntField("c", widgetStore.getWidgetIds().size(), builder);
    UserEventReporter.appendIntField("rc", errorType, builder);
    UserEventReporter.logEventWithDetail(72, "wr", builder.toString());
  }
}
