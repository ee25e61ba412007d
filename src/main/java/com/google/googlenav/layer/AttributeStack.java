package com.google.googlenav.layer;

import app.layer.Layer;

/**
 * Told when the layers shown on the map change, so it can record them.
 */
public interface AttributeStack {

  /**
   * Called when a layer is shown, hidden or changed.
   */
  void onLayerChanged(Layer layer);

  /**
   * Drops what was recorded, so it can be recorded anew.
   */
  void refresh();
}
