package com.google.googlenav;

/**
 * Receives the data of a data request: the payload, or null when it could not be loaded.
 */
public interface DataRequestListener {

  void onDataLoaded(String filename, byte[] data);
}
