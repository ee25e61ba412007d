package com.google.googlenav;

/**
 * Receives the data fetched from a URL.
 */
public interface DataCallback {

  void onData(String url, byte[] data);
}
