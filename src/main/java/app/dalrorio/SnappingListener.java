package app.dalrorio;

import directions2.Trip;

/**
 * FixListener that supports snapping behavior.
 *
 */
public interface SnappingListener extends FixListener {
  /**
   * Sets the snapping mode
   *
   * @param mode the projection state to apply to locations
   */
  void setSnapMode(int mode);

  /**
   * Sets the polyline that this filter is snapping to, or null
   * to disable snapping.
   *
   * @param polyline to snap to
   */
  void setPolyline(Trip polyline);

  /**
   * Gets the provider name.
   *
   * @return the provider name
   */
  String getProviderName();
}
