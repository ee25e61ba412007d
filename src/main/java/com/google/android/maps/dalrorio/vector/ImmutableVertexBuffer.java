package com.google.android.maps.dalrorio.vector;

/**
 * A fixed size {@link VertexBuffer} filled once from an array of interleaved
 * floats, in the layout that the format gives.
 */
public class ImmutableVertexBuffer extends VertexBuffer {

  public ImmutableVertexBuffer(float[] vertices, int format) {
    super(0, format, true);
    // The array is kept, not copied; every vertex counts as written.
    data = vertices;
    capacity = vertexCount = texCount = vertices.length / stride;
  }
}
