package smoothing;

/**
 * Exponential smoothing of a value read at times in milliseconds: the longer since the last
 * reading, the more the new value counts. Angles, in degrees, are smoothed the short way round.
 */
public class Smoother {

  /** The time in which a reading's weight falls to 1/e, in milliseconds. */
  private static final double TIME_CONSTANT_MS = 1000;

  private final boolean isAngle;
  private boolean hasValue;
  private long lastTime;
  private float value;

  public Smoother(boolean isAngle) {
    this.isAngle = isAngle;
  }

  /** Adds the reading and returns the smoothed value. */
  public float smooth(long time, float reading) {
    if (!hasValue) {
      hasValue = true;
      lastTime = time;
      value = reading;
      return value;
    }
    double weight = 1 - Math.exp(-Math.max(0, time - lastTime) / TIME_CONSTANT_MS);
    lastTime = time;
    float delta = reading - value;
    if (isAngle) {
      delta = ((delta % 360f) + 540f) % 360f - 180f;
    }
    value += (float) (weight * delta);
    if (isAngle) {
      value = ((value % 360f) + 360f) % 360f;
    }
    return value;
  }
}
