package com.google.android.maps.dalrorio.vector;

import tiledata.LabelCollection;
import tiledata.MapContext;

/**
 * A cursor over the features of a tile, in the order the tile lists them. It is set to a tile by
 * {@link FeatureRenderable#initIterator}, and can be set again to walk another.
 */
public class FeatureIterator {
  private LabelCollection tile;
  private int index;
  private MapContext feature;

  void init(LabelCollection tile) {
    this.tile = tile;
    index = 0;
    feature = null;
  }

  public boolean hasNext() {
    return tile != null && index < tile.getFeatureCount();
  }

  /** Moves to the next feature, which {@link #getFeature} then gives. */
  public FeatureIterator nextEntry() {
    feature = tile.getFeature(index++);
    return this;
  }

  public MapContext getFeature() {
    return feature;
  }
}
