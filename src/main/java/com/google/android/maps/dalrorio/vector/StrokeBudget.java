package com.google.android.maps.dalrorio.vector;

/**
 * Running totals of the vertices and indices reserved for strokes.
 */
class StrokeBudget {
  /**
   * Filled by fitsBudget and read by the StrokeRenderer constructor to size its buffers.
   */
  int vertexCount;
  int indexCount;
}
