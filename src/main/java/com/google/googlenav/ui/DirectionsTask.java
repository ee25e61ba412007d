package com.google.googlenav.ui;

import app.layer.DirectionsLayer;
import app.layer.Layer;

import com.google.googlenav.StringResources;

import directions.DirectionsRoute;

import protocol.ProtocolRequest;

import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Request for the routes of directions that the map screen starts: the directions write the
 * request and read the answer; the host then shows them, or the message for an answer without a
 * route.
 */
class DirectionsTask extends ProtocolRequest {
  private final UiHost host;
  private final DirectionsRoute route;

  DirectionsTask(UiHost host, DirectionsRoute route) {
    this.host = host;
    this.route = route;
  }

  @Override
  public int getRequestType() {
    return route.getRequestType();
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    route.writeRequestData(output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    return route.readResponseData(input);
  }

  /** Runs on the dispatcher's thread: the directions are shown on the main thread. */
  @Override
  public void onComplete() {
    host.getTaskQueue().postRunnable(new Runnable() {
      @Override
      public void run() {
        if (route.getRoute() != null) {
          host.addRoute(route);
        } else {
          host.showMessage(errorMessageFor(route.getStatus()));
          // The form took the card of the route under it off the bar: that route keeps its card.
          Layer shown = host.getLayerManager().getCurrentLayer();
          if (shown instanceof DirectionsLayer) {
            ((DirectionsLayer) shown).setupActionBar();
          }
        }
      }
    }, true);
  }

  /**
   * The message for an answer without a route, as the traffic widget words it: codes 2 and 3 (an
   * end that was not found) name the destination's query.
   */
  private String errorMessageFor(int errorType) {
    switch (errorType) {
      case 2:
      case 3:
        return StringUtil.format(StringResources.getString(110), new String[] {
            route.getQuery() });
      case 4:
        return StringResources.getString(820);
      case 5:
        return StringResources.getString(824);
      default:
        return StringResources.getString(1544);
    }
  }
}
