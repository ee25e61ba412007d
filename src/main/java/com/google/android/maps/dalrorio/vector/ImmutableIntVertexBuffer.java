/*
 * Wraps an existing array of packed fixed-point coordinates as a full, read-only vertex buffer.
 * The constructor sets count and capacity to one vertex per three ints and the write position to
 * the end. Every method that would write throws UnsupportedOperationException.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;

/**
 * 16-bit fixed point vertex buffer which doesn't allow modification.
 *
 */
public final class ImmutableIntVertexBuffer extends IntVertexBuffer {

  public ImmutableIntVertexBuffer(int[] vertices) {
    this.vertices = vertices;
    vertexCount = capacity = vertices.length / 3;
    position = vertices.length;
  }

  @Override
  public void addTransformedVertex(GeoPoint p, int offset) {
    throw new UnsupportedOperationException("Immutable");
  }

  @Override
  public void reset(GlRenderState renderState) {
    throw new UnsupportedOperationException("Immutable");
  }

  @Override
  public void addVertex(float x, float y, float z) {
    throw new UnsupportedOperationException("Immutable");
  }

}
