package com.google.googlenav;

/**
 * Receives a fetched document.
 */
public interface DocumentCallback {

  void onDocumentReady(String url, byte[] data);
}
