package com.google.android.maps.dalrorio.vector;

/**
 * A vertex buffer for filled geometry whose vertex count is known up front: it holds exactly that
 * many vertices in one array and does not grow.
 */
public class FillVertexBuffer extends IntVertexBuffer {

  public FillVertexBuffer(int vertexCount) {
    super(vertexCount, true);
  }
}
