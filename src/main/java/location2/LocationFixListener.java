package location2;

import geo.GeoPoint;

/**
 * A listener interested in updates to changes to a LocationProvider.
 */
public interface LocationFixListener {
  /**
   * LocationProvider has changed.
   *
   * @param newLocation New location data.
   */
  public void onLocationChanged(GeoPoint newLocation, LocationProvider provider);

  /**
   * An event that may or may not be interesting to the listener. Use it to
   * respond to changes in the current source.
   * 
   * @param event
   *            The event that happened
   */
  public void onSourceEvent(int event, LocationProvider provider);
}
