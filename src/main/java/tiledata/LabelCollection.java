package tiledata;

import com.google.android.maps.dalrorio.vector.Material;

import model.LayerSource;

/**
 * A vector tile: its features, in the order the tile lists them.
 */
public interface LabelCollection extends LayerSource {

  /** The kind of tile. */
  Material getTileType();

  int getFeatureCount();

  MapContext getFeature(int index);

  /** True when the tile holds only part of its features. */
  boolean isPartial();
}
