/*
 * Holds location listeners and passes each position change or numbered source event on, tagged
 * with the sending composite provider.
 */
package location2;

import geo.GeoPoint;

public interface LocationEventSink {
  void removeListener(LocationFixListener listener);
  void dispatchLocationChanged(GeoPoint newPoint,
      CompositeLocationProvider compositeLocationProvider);
  void dispatchSourceEvent(int event,
      CompositeLocationProvider compositeLocationProvider);
  void addListener(LocationFixListener listener);
}
