package com.google.googlenav.layer;

/**
 * Told when a layers response has been applied to the layer manager.
 */
public interface LayerCallback {
  void onLayersUpdated();
}
