package com.google.googlenav.ui.wizard;

/**
 * A boolean callback
 */
interface BooleanCallback {
  /**
   * Receives the boolean result.
   */
  void onResult(boolean result);
}
