package geo;

import mapmodel.GeoPoint;

/**
 * The user's position as the navigation tracker shows it on the vector map:
 * a model space position, the bearing of travel and the accuracy of the fix
 * it came from. It is valid while enabled and placed.
 */
public class LocationFix {

  private GeoPoint position;
  private float bearing;
  private int accuracy;
  private boolean enabled;

  public GeoPoint getPosition() {
    return position;
  }

  public void setPosition(GeoPoint position) {
    this.position = position;
  }

  /** Compass bearing of travel in degrees. */
  public float getBearing() {
    return bearing;
  }

  public void setBearing(float bearing) {
    this.bearing = bearing;
  }

  /** Accuracy of the fix in meters. */
  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** True if the fix is enabled and has a position. */
  public boolean isValid() {
    return enabled && position != null;
  }
}
