package com.google.googlenav;

/**
 * Receives the outcome of an operation that succeeds or fails.
 */
public interface BooleanCallback {

  void onResult(boolean success);
}
