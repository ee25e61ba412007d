package com.google.googlenav.ui;

import com.google.googlenav.layer.LayerCallback;

class LayerListener2 implements LayerCallback {
  final UiHost outer;

  LayerListener2(UiHost outer) {
    this.outer = outer;
  }

  @Override
  public void onLayersUpdated() {
    // The layers are drawn anew from the specs the response changed.
    outer.refresh();
  }

}
