package com.google.googlenav.ui;

import com.google.googlenav.layer.LayerListener;

class LayerListener2 implements LayerListener {
  final UiHost outer;

  LayerListener2(UiHost outer) {
    this.outer = outer;
  }

  @Override
  public void onLayersChanged() {
    // Cleared first, so reloading starts from an empty layer set.
    outer.layers.clearLayers();
    outer.layers.reloadLayers();
  }

}
