package directions2;

/**
 * The map units that a step's distances come in: meters at the equator, which shrink to meters
 * on the ground by the cosine of the latitude (as in {@link NavigationStep#fromProto}).
 */
public class MapUnits {

  /** Latitude of the step, in degrees. */
  private final double latitude;

  MapUnits(double latitude) {
    this.latitude = latitude;
  }

  /** Meters on the ground that one map unit covers at the step's latitude. */
  public float getMetersPerUnit() {
    return (float) Math.cos(Math.toRadians(latitude));
  }
}
