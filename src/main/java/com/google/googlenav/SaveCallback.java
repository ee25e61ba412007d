package com.google.googlenav;

/**
 * Told how a request that saves the user's edits ends: done, or given up.
 */
public interface SaveCallback {
  void onComplete();

  void onCancel();
}
