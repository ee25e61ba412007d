package com.google.googlenav;

/**
 * An indexed list of features with a selected index and a fetch state.
 */
public interface Container {

  /**
   * Select the feature at the given index; -1 selects none.
   */
  void setSelectedIndex(int index);

  /**
   * Return the selected index, or -1 when none is selected.
   */
  int getSelectedIndex();

  byte getFetchState();

  void setFetchState(byte state);

  /**
   * Return the feature at the given index.
   */
  Feature getFeature(int index);

  /**
   * Return the selected feature, or null when none is selected.
   */
  Feature getSelectedFeature();

  int getFeatureCount();

  /**
   * Map a list position to the index of its feature.
   */
  int getOrderedIndex(int index);

  /**
   * Return 0 while the features are shown for an open time span, non-zero for a fixed one. No
   * container keeps a fixed span, so all are open.
   */
  default int getTimeMode() {
    return 0;
  }
}
