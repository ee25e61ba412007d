package elevation;

/**
 * One point of an elevation profile: the altitude, in meters, found there.
 */
public class ElevationSample {

  private final double altitude;

  public ElevationSample(double altitude) {
    this.altitude = altitude;
  }

  public double getAltitude() {
    return altitude;
  }
}
