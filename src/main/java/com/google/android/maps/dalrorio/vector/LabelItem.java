package com.google.android.maps.dalrorio.vector;

/**
 * One piece of a {@link LabelBlock} row (text, bitmap or spacer): its size, and the texture it
 * is drawn with.
 */
interface LabelItem {

  float getWidth();

  float getHeight();

  /**
   * The height the item takes in its row.
   */
  float getLineHeight();

  /**
   * How far the item reaches above its line.
   */
  float getTopExtent();

  /**
   * How far the item reaches below its line.
   */
  float getBottomExtent();

  /**
   * Returns the item's texture, uploading it first if needed; the caller releases it.
   */
  BitmapLoader loadTexture(GlRenderState state, MapMode mode);

  /**
   * Returns the item's texture if it is ready, retained for the caller, else null.
   */
  BitmapLoader findTexture(MapMode mode);

  /**
   * Frees what the item holds once its block is dropped.
   */
  void recycle();
}
