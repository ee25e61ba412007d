package com.google.android.maps.dalrorio.vector;

/**
 * A unit square centred on the origin, drawn over a tile's footprint once the model view is
 * moved to the tile's centre and scaled to its size.
 */
class TileQuad {

  /** The corners at plus and minus one half, in 16.16 fixed point, as a triangle strip. */
  private static final IntVertexBuffer QUAD = new ImmutableIntVertexBuffer(new int[] {
      -0x8000, 0x8000, 0,
      -0x8000, -0x8000, 0,
      0x8000, 0x8000, 0,
      0x8000, -0x8000, 0,
  });

  private TileQuad() {
  }

  static void draw(GlRenderState state, MapCamera camera) {
    QUAD.drawQuad(state);
  }
}
