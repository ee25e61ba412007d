package com.google.android.maps.dalrorio.app;

/**
 * A minimal listener interface that understands layer changes.
 */
public interface LayerManagerListener {
  /**
   * May be called on the layer loader thread, not only the UI thread.
   */
  void onLayersChanged(LayerManager layerManager);
}
