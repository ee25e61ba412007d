package com.google.android.maps.dalrorio.vector;

/**
 * Holds the GL programs that a render state has linked. The fixed function
 * pipeline that the renderer uses links none, so a render state keeps none;
 * it builds the fixed geometry that markers draw instead.
 */
public final class ProgramLinker {

  /** Points on the rim of a circle. */
  private static final int RIM_POINTS = 100;

  private ProgramLinker() {
  }

  /** A circle of radius 1 around the origin, as a line loop of 100 points. */
  public static void buildOutline(IntVertexBuffer vertices, IndexBuffer indices) {
    addRim(vertices);
    for (int i = 0; i < RIM_POINTS; i++) {
      indices.add((short) i);
    }
  }

  /** A disc of radius 1 around the origin, as a triangle fan from the centre. */
  public static void buildFilled(IntVertexBuffer vertices, IndexBuffer indices) {
    vertices.addVertex(0, 0, 0);
    addRim(vertices);
    for (int i = 0; i <= RIM_POINTS; i++) {
      indices.add((short) i);
    }
    // The fan ends where its rim began.
    indices.add((short) 1);
  }

  private static void addRim(IntVertexBuffer vertices) {
    for (int i = 0; i < RIM_POINTS; i++) {
      double angle = 2 * Math.PI * i / RIM_POINTS;
      vertices.addVertex((float) Math.cos(angle), (float) Math.sin(angle), 0);
    }
  }
}
