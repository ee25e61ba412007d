package com.google.googlenav;

/**
 * An indexed list of features with a selected index and a kind.
 */
public interface Container {

  /**
   * Return the selected feature, or null when none is selected.
   */
  Feature getFeature();

  /**
   * Select the feature at the given index.
   */
  void setState(int state);

  /**
   * Return the selected index.
   */
  int getState();

  byte getKind();

  void setKind(byte kind);

  Feature getFeatureAt(int index);

  /**
   * Map a list position to the index of its feature.
   */
  int getMappedIndex(int index);

  int size();
}
