package com.google.android.maps.dalrorio.vector;

/**
 * The features that an {@link OverlayItemLayer} draws, in drawing order.
 */
public interface FeatureCollection extends Iterable<VectorFeature> {
}
