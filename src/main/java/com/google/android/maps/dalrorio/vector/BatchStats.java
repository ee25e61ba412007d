/*
 * Running vertex and index totals that TileLayer.accumulateStats sums to size one batch's buffers.
 */
package com.google.android.maps.dalrorio.vector;

class BatchStats {
  int vertexTotal;
  int indexTotal;

  int bridgeParts;
  int bridgeIndices;

  int tunnelVertices;
  int tunnelIndices;

  Boolean allowSplit;
}
