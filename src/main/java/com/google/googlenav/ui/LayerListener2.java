package com.google.googlenav.ui;

import com.google.googlenav.layer.LayerCallback;

class LayerListener2 implements LayerCallback {
  final UiHost outer;

  LayerListener2(UiHost outer) {
    this.outer = outer;
  }

  @Override
  public void onLayersUpdated() {
    // Cleared first, so reloading starts from an empty layer set.
    outer.layers.clearLayers();
    outer.layers.reloadLayers();
  }

}
