package com.google.android.maps.dalrorio.vector;

/**
 * Vertex indices collected as quads, to be appended to another index buffer later.
 */
public interface IndexList {

  /** Adds the two triangles of a quad whose edge a-b lies opposite c-d. */
  void addQuad(int a, int b, int c, int d);

  int getIndexCount();
}
