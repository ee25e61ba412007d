package com.google.googlenav.ui.android;

/**
 * A UI surface that can be refreshed when needed.
 */
public interface Refreshable {
  /**
   * Redraws or reloads the surface using only the implementer's own state.
   */
  void refresh();
}
