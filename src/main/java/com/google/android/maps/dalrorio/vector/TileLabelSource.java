package com.google.android.maps.dalrorio.vector;

import geo.LabelData;

/**
 * An item that provides label data and can be matched against label data.
 */
public interface TileLabelSource {

  /**
   * Implementers decide what counts as a match against the given label data.
   */
  boolean matchesLabelData(LabelData item);
  LabelData getLabelData();

}
