package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Utility functions for use with colors.
 *
 */
public class ColorUtil {
  /**
   * Packs red in the high byte, 0xrrggbbaa, rounding to nearest: 0.5 gives 128. Inputs outside
   * 0..1 clamp to 0 or 255.
   */
  public static int packColor(float red, float green,
      float blue, float alpha) {
    return (clamp((int) (red * 255.0f + 0.5f), 0, 255) << 24) |
           (clamp((int) (green * 255.0f + 0.5f), 0, 255) << 16) |
           (clamp((int) (blue * 255.0f + 0.5f), 0, 255) << 8) |
           (clamp((int) (alpha * 255.0f + 0.5f), 0, 255));
  }

  /** Multiplies alpha values by the given factor. */
  public static int scaleAlpha(float factor, int packedColor) {
    // Reads the top byte as alpha: 0x80 with factor 0.5 gives 0x40, and the low 24 bits are kept.
    return (((int) ((packedColor >> 24 & 0xFF) * factor)) << 24) |
        (packedColor & 0xFFFFFF);
  }

  /** Sets a GL color from a packed 0xaarrggbb color. */
  public static void setGlColor(GL10 gl, int packedColor) {
    // Each channel byte is repeated to form a 16.16 fixed point value.
    gl.glColor4x((packedColor >> 8 & 0xFF00) | (packedColor >> 16 & 0xFF),
        (packedColor & 0xFF00) | (packedColor >> 8 & 0xFF),
        (packedColor << 8 & 0xFF00) | (packedColor & 0xFF),
        (packedColor >> 16 & 0xFF00) | (packedColor >> 24 & 0xFF));
  }

  private static int clamp(int n, int min, int max) {
    return n < min ? min : n > max ? max : n;
  }
}
