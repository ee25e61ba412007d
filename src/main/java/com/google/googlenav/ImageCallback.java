package com.google.googlenav;

/**
 * Receives the data of a loaded image.
 */
public interface ImageCallback {

  void onImageLoaded(String url, byte[] imgData);
}
