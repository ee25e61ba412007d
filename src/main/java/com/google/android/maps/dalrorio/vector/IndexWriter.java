package com.google.android.maps.dalrorio.vector;

/**
 * Sink for vertex indices, one short each.
 */
public interface IndexWriter {

  void add(short index);

  /** Adds the two triangles of a quad whose edge a-b lies opposite c-d: a, b, c and c, b, d. */
  void addQuad(int a, int b, int c, int d);
}
