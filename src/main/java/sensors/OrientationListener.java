package sensors;

/**
 * Told of the compass heading and of the accuracy of its readings.
 */
public interface OrientationListener {

  /**
   * @param heading degrees clockwise from true north, in [0, 360)
   * @param uncertainty the uncertainty of the heading, in degrees
   */
  void onHeadingChanged(float heading, float uncertainty);

  /**
   * @param accuracy one of the SensorManager.SENSOR_STATUS_ values
   */
  void onAccuracyChanged(int accuracy);
}
