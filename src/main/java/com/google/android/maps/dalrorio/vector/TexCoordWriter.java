package com.google.android.maps.dalrorio.vector;

/**
 * Sink for texture coordinates, given in 16.16 fixed point.
 */
public interface TexCoordWriter {

  void add(int u, int v);
}
