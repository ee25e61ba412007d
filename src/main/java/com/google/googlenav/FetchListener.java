package com.google.googlenav;

/**
 * Told when a fetch has finished, and whether it succeeded.
 */
public interface FetchListener {

  void onFetchComplete(boolean success);
}
