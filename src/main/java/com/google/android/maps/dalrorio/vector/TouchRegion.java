package com.google.android.maps.dalrorio.vector;

/**
 * An area of the map that takes touches: a strip of vertices, in fixed-point units of the map
 * width (65536 is the full width), with texture coordinates for each vertex.
 */
public class TouchRegion {
  public IntVertexBuffer vertices;
  public TexCoordBuffer texCoords;
}
