/*
 * Base for one distance band: a rule applies to distances strictly below its threshold, and
 * subclasses build the label.
 */
package com.google.android.maps.dalrorio.app;

abstract class DistanceRule {

  int threshold;
  
  public DistanceRule(int threshold) {
    this.threshold = threshold;
  }
  
  public boolean appliesTo(final int distance) {
    return distance < threshold;
  }
  
  protected abstract String formatValue(final int distance, final String detail);
  
}
