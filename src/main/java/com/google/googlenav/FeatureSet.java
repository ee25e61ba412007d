package com.google.googlenav;

import java.util.List;

/**
 * The features that an {@link ItemCursor} walks through: the list that the indexes of its tabs
 * point into.
 */
public class FeatureSet {
  final List features;

  public FeatureSet(List features) {
    this.features = features;
  }
}
