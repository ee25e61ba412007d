package com.google.googlenav.common.util;

/**
 * Angle arithmetic in degrees.
 */
public class MathUtil {

  /** The angle in [0, 360). */
  public static int normalizeDegrees(int degrees) {
    int result = degrees % 360;
    return result < 0 ? result + 360 : result;
  }

  /** The heading in [0, 360). */
  public static float normalize(float degrees) {
    float result = degrees % 360f;
    return result < 0 ? result + 360f : result;
  }

  /** The difference of two angles as the shorter turn, in [-180, 180). */
  public static int angularDifference(int difference) {
    return normalizeDegrees(difference + 180) - 180;
  }

  /** The quotient rounded down, also for a negative dividend: divide(-3, 2) is -2. */
  public static int divide(int dividend, int divisor) {
    return Math.floorDiv(dividend, divisor);
  }
}
