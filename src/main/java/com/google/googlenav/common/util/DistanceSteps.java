package com.google.googlenav.common.util;

/**
 * The lengths a scale bar shows, ascending: metric in meters, imperial in feet. Steps of a
 * kilometer or a mile and more are whole kilometers or miles.
 */
public class DistanceSteps {

  public static final int[] metricSteps = {
      1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000,
      200000, 500000, 1000000, 2000000, 5000000
  };

  public static final int[] imperialSteps = {
      1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5280, 2 * 5280, 5 * 5280, 10 * 5280,
      20 * 5280, 50 * 5280, 100 * 5280, 200 * 5280, 500 * 5280, 1000 * 5280
  };
}
