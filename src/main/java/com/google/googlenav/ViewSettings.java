package com.google.googlenav;

import app.layer.Layer;

/**
 * What a place card's rows act on when clicked: the layer that a disabled row first activates.
 */
public interface ViewSettings {
  /**
   * Returns the layer to activate, or null when there is none.
   */
  Layer getLayer();
}
