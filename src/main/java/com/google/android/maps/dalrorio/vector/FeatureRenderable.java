package com.google.android.maps.dalrorio.vector;

/**
 * A renderable built from a tile whose features can be walked.
 */
public interface FeatureRenderable {

  /** Sets the iterator to the start of the tile's features. */
  void initIterator(FeatureIterator iterator);
}
