package elevation;

import geo.GeoPoint;

/**
 * One point of an elevation profile: the point and the altitude, in meters, found there.
 */
public class ElevationSample {

  private final GeoPoint point;

  private final double altitude;

  public ElevationSample(GeoPoint point, double altitude) {
    this.point = point;
    this.altitude = altitude;
  }

  public GeoPoint getPoint() {
    return point;
  }

  public double getAltitude() {
    return altitude;
  }
}
