package com.google.android.maps.dalrorio.vector;

/**
 * Sink for vertex indices, one short each.
 */
public interface IndexWriter {

  void add(short index);
}
