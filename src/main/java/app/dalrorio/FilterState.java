package app.dalrorio;

/**
 * A class representing the filter state of a provider at a particular time.
 *
 */
public class FilterState {
  /**
   * Instances are mutable; filters copy before changing them, as OrientationFilter does.
   */
  private long time;
  private float orientation;
  private float speed;
  private String provider;

  /**
   * Constructs a new FilterState with the values specified.
   */
  public FilterState(String provider, long time, float orientation, float speed) {
    this.provider = provider;
    this.time = time;
    this.orientation = orientation;
    this.speed = speed;
  }

  /**
   * Copy constructor
   *
   * @param other a FilterState to copy
   */
  public FilterState(FilterState other) {
    // All fields are primitives or a String, so changing the copy never affects the original.
    provider = other.provider;
    time = other.time;
    orientation = other.orientation;
    speed = other.speed;
  }

  /**
   * Specifies the provider of the filter state.
   */
  public void setProvider(String provider) {
    this.provider = provider;
  }

  /**
   * @return the provider for this FilterState
   */
  public String getProvider() {
    return provider;
  }

  /**
   * Specifies the time for this state.
   */
  public void setTime(long time) {
    this.time = time;
  }

  /**
   * @return the time for this FilterState.
   */
  public long getTime() {
    return time;
  }

  /**
   * Specifies the orientation for this state.
   */
  public void setOrientation(float orientation) {
    this.orientation = orientation;
  }

  /**
   * @return the orientation of this state.
   */
  public float getOrientation() {
    return orientation;
  }

  /**
   * Specifies the speed for this state.
   */
  public void setSpeed(float speed) {
    this.speed = speed;
  }

  /**
   * @return the FilterState speed.
   */
  public float getSpeed() {
    return speed;
  }

  /**
   * {@see java.lang.Object#toString()}
   */
  @Override
  public String toString() {
    // Speed is not included in this output.
    return "[provider:" + provider + " time:" + time
        + " orientation:" + orientation + "]";
  }
}
