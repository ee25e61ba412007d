package com.google.android.maps.dalrorio.app;

import android.location.Location;
import android.util.FloatMath;

/**
 * Class used to determine day/night state for a location.
 */
public class DaylightChecker {

  /**
   * Sine of the earth's axial tilt of 0.40928 radians.
   */
  private static final float sinObliquity = FloatMath.sin(0.40928f);

  /**
   * Time, in milliseconds, of the last computation.
   */
  private long lastComputeTime;

  /**
   * GPS location used to compute the cached values.
   */
  private Location lastLocation;

  /**
   * The result of the last computation.
   */
  private int cachedResult = -1;

  /**
   * Sine of the sun elevation below which it is night.
   */
  private final float sinThreshold;

  /**
   * Instantiates a day/night checker that reports night if the sun's
   * elevation, in radians, is less than the given {@code sinThreshold}.
   */
  public DaylightChecker(float sinThreshold) {
    // The argument is an elevation angle in radians; only its sine is kept.
    this.sinThreshold = FloatMath.sin(sinThreshold);
  }

  /**
   * Instantiates a day/night checker that reports night if the sun's elevation
   * is less than -3 degrees.
   */
  public DaylightChecker() {
    this(-0.05235988f); // -3 degrees
  }

  /**
   * Computes the approximate position of the sun for the current time at the
   * position of the given location and returns the state of daylight. The
   * result is reused for two minutes while the location stays within 0.1
   * degrees.
   *
   * @param location GPS location, notably containing latitude and longitude in
   *     degrees.
   * @return 1 if it is day and 0 if it is night.
   */
  public int getDaylightState(Location location) {
    long newComputeTime = System.currentTimeMillis();
    // Reuses the cached result for under two minutes and under 0.1 degrees of movement on each
    // axis. The abs also covers a clock set backwards.
    if (Math.abs(newComputeTime - lastComputeTime) < 120 * 1000
        && lastLocation != null
        && Math.abs(location.getLatitude() - lastLocation.getLatitude()) < .1
        && Math.abs(location.getLongitude() - lastLocation.getLongitude()) < .1) {
      return cachedResult;
    } else {
      lastLocation = location;
      lastComputeTime = newComputeTime;
      // Degrees to radians: 90 degrees becomes about 1.5708.
      float latitude = (float) location.getLatitude() * 6.2831855f / 360.0f;
      float longitude = (float) location.getLongitude() * 6.2831855f / 360.0f;
      cachedResult = computeDaylight(latitude, longitude, newComputeTime);
      return cachedResult;
    }
  }

  /**
   * Returns 1 for day or 0 for night based on the latitude in radians,
   * longitude in radians and the time in milliseconds as reported by
   * {@link System#currentTimeMillis()}.
   */
  int computeDaylight(float latitude, float longitude, long time) {
    // Out-of-range angles and times before the reference instant report day (1).
    if (latitude <= -Math.PI || latitude >= Math.PI || longitude < -6.2831855f
        || longitude > 6.2831855f || time < 946728000000L) {
      // Bad input.
      return 1;
    }

    // Milliseconds since January 1, 2000, 12:00:00 GMT.
    long jan1 = 946728000000L;
    // Fractional days since the reference: 36 hours gives 1.5.
    float dayNumber = (float) (time - jan1) / (1000 * 60 * 60 * 24);
    // The mean anomaly of the sun.
    float meanAnomaly = 6.24006f + dayNumber * 6.2831855f / 365.25638f;

    float eclipticLongitude =
        // The correction from mean anomaly to true anomaly.
        0.0334196f * FloatMath.sin(meanAnomaly)
        + meanAnomaly
        + 0.000349066f * FloatMath.sin(2.0f * meanAnomaly)
        + 5.236e-06f * FloatMath.sin(3.0f * meanAnomaly)
        // The ecliptic longitude of sun, simplified.
        + 1.7966f
        + 3.1415927f;
    float solarDeclination =
        // The declination, simplified.
        (float) Math.asin(FloatMath.sin(eclipticLongitude) * sinObliquity);

    // Compute the cosine of the hour angle.  At or above 1 the sun stays below
    // the threshold all day, at or below -1 it stays above it.  A NaN falls
    // through and reports night.
    float hourAngle =
        (sinThreshold - FloatMath.sin(latitude) * FloatMath.sin(solarDeclination))
        / (FloatMath.cos(latitude) * FloatMath.cos(solarDeclination));
    if (hourAngle >= 1) {
      return 0;
    } else if (hourAngle <= -1) {
      return 1;
    }
    // After acos this is half the above-threshold span, in radians.
    hourAngle = (float) Math.acos(hourAngle);

    // The difference between local noon and solar noon, reported as a
    // fraction of a day.
    float localSolarTimeCorrection =
        FloatMath.sin(meanAnomaly) * 0.0053f
        + (-longitude / 6.2831855f + 0.0009f)
        + FloatMath.sin(eclipticLongitude * 2.0f) * -0.0069f;
    // How far we are from local solar noon, as a fraction of a day.
    float offsetDay = dayNumber - localSolarTimeCorrection;
    // Wraps to within half a day of solar noon: 3.7 becomes -0.3.
    offsetDay = offsetDay - Math.round(offsetDay);

    // Day when within the hour angle of noon. Example: an hour angle of pi/2 gives a window of
    // plus or minus 0.25 day.
    return offsetDay >= -hourAngle / 6.2831855f
        && offsetDay <= hourAngle / 6.2831855f ? 1 : 0;
  }

}
