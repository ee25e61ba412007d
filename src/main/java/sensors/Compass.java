package sensors;

import compass.CompassRegistry;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's compass: the heading and how accurate it is, told to listeners as it changes.
 */
public abstract class Compass {

  private final CopyOnWriteArrayList<OrientationListener> listeners =
      new CopyOnWriteArrayList<OrientationListener>();

  private volatile float heading;
  private volatile int accuracy;
  private volatile boolean hasHeading;

  /**
   * The compass that is registered, or null before one is.
   */
  public static Compass getInstance() {
    return CompassRegistry.getInstance();
  }

  public void addListener(OrientationListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeListener(OrientationListener listener) {
    listeners.remove(listener);
  }

  /** Degrees clockwise from true north, in [0, 360); 0 before the first reading. */
  public float getHeading() {
    return heading;
  }

  /** One of the SensorManager.SENSOR_STATUS_ values. */
  public int getAccuracy() {
    return accuracy;
  }

  /** Whether a heading has been read since the compass was started. */
  public boolean isReady() {
    return isActive() && hasHeading;
  }

  /** Whether the device has the sensors a compass needs. */
  public abstract boolean isAvailable();

  /** Whether the compass is listening to its sensors. */
  public abstract boolean isActive();

  /** Starts listening again after a stop. */
  public abstract void start();

  public abstract void stop();

  /** Drops the heading of an earlier run, so the next one is read anew. */
  public void initialize() {
    clearHeading();
  }

  protected void setHeading(float heading, float uncertainty) {
    this.heading = heading;
    hasHeading = true;
    for (OrientationListener listener : listeners) {
      listener.onHeadingChanged(heading, uncertainty);
    }
  }

  protected void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
    for (OrientationListener listener : listeners) {
      listener.onAccuracyChanged(accuracy);
    }
  }

  /** Drops the last heading, as when the sensors stop. */
  protected void clearHeading() {
    hasHeading = false;
  }
}
