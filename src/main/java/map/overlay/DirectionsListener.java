/*
 * Once the new route completes, sets the tapped marker's route point to the location the callback
 * stored.
 */
package map.overlay;

import directions.RouteListener;

class DirectionsListener implements RouteListener {

  final DirectionsCallback parent;

  DirectionsListener(DirectionsCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onComplete() {
    parent.feature.setRoutePoint(parent.request);
  }
}
