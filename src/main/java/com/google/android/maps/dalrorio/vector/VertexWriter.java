/*
 * Sink for vertices, given either as world coordinates plus height or as points with an int
 * mini-tile argument, plus a count and a capacity hint.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

public interface VertexWriter {

  int size();

  void addVertex(float worldX, float worldY, float height);

  void ensureCapacity(int newCapacity);

  void addTransformedVertex(GeoPoint p, int miniTile);

  void addTransformedVertexWithFlag(GeoPoint p, int miniTile, byte d);

}
