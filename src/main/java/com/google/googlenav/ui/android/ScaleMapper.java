package com.google.googlenav.ui.android;

/**
 * Maps a source value to a scaled output value.
 */
public class ScaleMapper {
  private double min;
  private double max;
  private float scale;

  /**
   * Sets the bounds to use for the mapping operation.
   *
   * @param min minimum raw value
   * @param max maximum raw value
   * @returns true if the bounds changed.
   */
  public boolean setBounds(double min, double max) {
    if (this.min == min && this.max == max) {
      return false;
    } else {
      this.min = min;
      this.max = max;
      return true;
    }
  }

  /**
   * Specifies the metric space to use for the mapping operation.
   *
   * @param scale output range, in absolute metric units
   * @returns true if scale is new.
   */
  public boolean setScale(float scale) {
    if (this.scale == scale) {
      return false;
    } else {
      this.scale = scale;
      return true;
    }
  }

  /**
   * Determines the mapped value from the given raw value.
   */
  public float mapValue(double value) {
    // The result is not clamped. With min 0, max 10 and scale 100, a value of 5 gives 50 and 15
    // gives 150. If max equals min, the result is infinite or NaN.
    return (float)(scale * (value - min) / (max - min));
  }
}
