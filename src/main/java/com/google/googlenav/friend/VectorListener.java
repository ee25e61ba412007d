package com.google.googlenav.friend;

import java.util.Vector;

/**
 * Listener for a vector of items.
 */
public interface VectorListener {
  /**
   * Called with a vector of items.
   */
  void onItems(Vector objects);
}
