package app.streetview;

import geo.GeoPoint;

/**
 * Compass headings between points, in whole degrees clockwise from north.
 */
public class StreetViewHeading {
  private StreetViewHeading() {
  }

  /**
   * The initial great-circle heading from one point toward another, 0 to 359. Equal points give
   * 0.
   */
  public static int between(GeoPoint from, GeoPoint to) {
    double lat1 = Math.toRadians(from.getLatitude() * 1e-6);
    double lat2 = Math.toRadians(to.getLatitude() * 1e-6);
    double dLng = Math.toRadians((to.getLongitude() - from.getLongitude()) * 1e-6);
    double y = Math.sin(dLng) * Math.cos(lat2);
    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
    return toYaw((int) Math.round(Math.toDegrees(Math.atan2(y, x))));
  }

  /**
   * The panorama yaw for a heading: the same direction brought into 0 to 359.
   */
  public static int toYaw(int heading) {
    return ((heading % 360) + 360) % 360;
  }
}
