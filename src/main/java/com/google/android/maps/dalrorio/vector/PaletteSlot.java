package com.google.android.maps.dalrorio.vector;

/**
 * Location in a ColorPalette image where a 2D sampling can be made
 * to retrieve the currently assigned color value.
 */
class PaletteSlot {
  /**
   * In units of 1/65536 of the texture, pointing at the center of the slot's texel.
   */
  public int paletteX;
  public int paletteY;
}
