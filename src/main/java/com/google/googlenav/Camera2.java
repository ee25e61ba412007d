package com.google.googlenav;

/**
 * Told how a request that saves the user's edits ends: done, or given up.
 */
public interface Camera2 {
  void onComplete();

  void onCancel();
}
