package com.google.googlenav.ui.wizard;

/**
 * Callback interface.
 */
public interface CategoryCallback {
  /**
   * Says that an operation has completed.
   */
  void onComplete();
}
