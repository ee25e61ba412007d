package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import com.google.android.maps.dalrorio.vector.LabeledSprite;

import indoor.tiles.LayerCoords;
import model.Label;

/**
 * Marker on the map for a labeled feature of a layer.
 */
public class LayerMarker extends LabeledSprite {
  private final Layer layer;
  /**
   * The tile-and-layer key this marker was created for. MarkerSetFilter matches removals against
   * it.
   */
  final LayerCoords item;

  LayerMarker(Bitmap icon, Bitmap stemIcon, int stemAnchorX,
      int stemAnchorY, Label label, Layer layer, LayerCoords item) {
    // Position, key (the id of the label's item) and title (its snippet) are taken from the
    // label, and the layer's name is passed along with them.
    super(label.getPosition(), icon, stemIcon, stemAnchorX, stemAnchorY,
        label.getFeature().getId(), label.getSnippet(), label, layer.getName());
    this.layer = layer;
    this.item = item;
  }

  public Layer getLayer() {
    return layer;
  }
}
