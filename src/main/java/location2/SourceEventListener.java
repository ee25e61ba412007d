/*
 * Receives source events and new positions along with the reporting source.
 */
package location2;

import geo.GeoPoint;

public interface SourceEventListener {
  void onSourceEvent(int event, PlatformLocationProvider source);
  void onLocationChanged(GeoPoint newLocation, PlatformLocationProvider source);
}
