package com.google.android.maps.dalrorio.vector;

/**
 * Buffer sizes reserved for the features of one {@link BuildingOverlay}.
 */
class BuildingBudget {
  /** number of vertices */
  int vertexCount;
  /** number of roof triangle indices */
  int indexCount;
  /** number of wall quad indices */
  int vertexBytes;
  /** number of wall edge indices */
  int indexBytes;
}
