package com.google.googlenav.layer;

/**
 * Holds the one LayerManager, created when it is first asked for.
 */
class LayerManagerHolder {
  static final LayerManager instance = new LayerManager();
}
