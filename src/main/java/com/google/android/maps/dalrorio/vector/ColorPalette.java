package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;

import com.google.common.collect.Maps;

import util.Logger;

import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * A palette of colors to be used during rendering.  Vector overlays use this
 * class to register colors that they want to draw with.  The ColorPalette
 * packs these colors into a texture map of a certain size.
 *
 */
public class ColorPalette {

  /** Texture used to access extended color table */
  private BitmapLoader texture = null;

  /**
   * Starts true so the first ensureUpToDate builds the texture even with no colors.
   */
  private boolean dirty = true;

  /**
   * One pixel per slot: slot n is pixel (n, 0).
   */
  private final Bitmap paletteBitmap;
  /** key: color value.  value: index into colors table */
  private final Map colorIndex;

  public ColorPalette() {
    // Reserve room for 256 possible colors.
    paletteBitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
    colorIndex = Maps.newLinkedHashMap();
  }

  /**
   * Gets the palette texture.  If the palette texture data is loaded on a
   * different GL context than the given one, then the data will be re-loaded
   * on the given context.
   *
   * @param renderState Current state of OpenGL rendering.
   *
   * @return a Texture containing this palette data
   */
  public synchronized BitmapLoader getTexture(GlRenderState renderState) {
    ensureUpToDate(renderState);
    return texture;
  }

  /**
   * Rebuilds only when a color was added since the last upload, or when there is no texture yet.
   */
  public synchronized void ensureUpToDate(GlRenderState renderState) {
    if (dirty || texture == null) {
      rebuildTexture(renderState);
    }
  }

  /**
   * Prepares the matrix stack for reading vertex data from the palette
   * texture data.
   *
   * @param renderState Current state of OpenGL rendering.
   */
  public static void applyPaletteMatrix(GlRenderState renderState) {
    renderState.gl.glMatrixMode(GL10.GL_TEXTURE);
    renderState.gl.glLoadIdentity();
    // glScalex takes 16.16 fixed point, so 1 means 1/65536. Slot coordinates are in those units:
    // paletteX 896 gives 896/65536 = 3.5/256, the center of texel 3.
    renderState.gl.glScalex(1, 1, 0);
    renderState.gl.glMatrixMode(GL10.GL_MODELVIEW);
  }

  /**
   * Resets the matrix stack to the initial matrix.
   *
   * @param renderState Current state of OpenGL rendering.
   */
  public static void resetTextureMatrix(GlRenderState renderState) {
    renderState.gl.glMatrixMode(GL10.GL_TEXTURE);
    renderState.gl.glLoadIdentity();
    renderState.gl.glMatrixMode(GL10.GL_MODELVIEW);
  }

  /**
   * Assigns the given color to the given palette slot, looking up an existing
   * matching slot if possible, or returning a new slot assignment.
   *
   * @param color A 32 bit color of the form 0xaarrggbb.
   */
  synchronized void assignPaletteSlot(int color, PaletteSlot slot) {
    // A color already present reuses its slot, so duplicates take no new space.
    Integer slotNumber = (Integer) this.colorIndex.get(color);

    if (slotNumber == null) {
      slotNumber = this.colorIndex.size();
      // When full, a warning is logged and the slot keeps whatever coordinates it held before.
      if (slotNumber.intValue() >= 256) {
        Logger.warn("ColorPalette", "Color texture is full");
        return;
      }
      this.colorIndex.put(color, slotNumber);
      dirty = true;
    }

    // Slot n gives n * 256 + 128, the center of texel n in 1/65536 units. For example, slot 3
    // gives 896.
    slot.paletteX = ((slotNumber.intValue() % 256) * 65536 + 32768)/256;
    // Slots stay below 256, so this is always 32768, the middle of the single row.
    slot.paletteY = ((slotNumber.intValue() / 256) * 65536 + 32768)/1;
  }

  private void rebuildTexture(GlRenderState renderState) {
    uploadPalette();

    // If we have loaded it on a different GL context, we need to reload
    // onto this context.
    if (texture != null && renderState.gl != texture.getGl()) {
      release();
    }

    if (texture == null) {
      texture = new BitmapLoader(renderState);
      texture.setRepeat(false);
    }
    texture.upload(paletteBitmap);
  }

  public synchronized void release() {
    if (this.texture != null) {
      this.texture.release();
      this.texture = null;
    }
  }

  /**
   * Writes the palette data to the bitmap.
   */
  synchronized void uploadPalette() {
    // Every entry is rewritten, not only the new ones.
    dirty = false;
    for (Map.Entry entry : (Set<Map.Entry>) this.colorIndex.entrySet()) {
      paletteBitmap.setPixel(((Integer)entry.getValue()).intValue() % 256,
                             ((Integer)entry.getValue()).intValue() / 256,
                             (Integer)entry.getKey());
    }
  }
}
