package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The textures of label bitmaps, one per bitmap, shared by every label item that shows the same
 * bitmap.
 */
public class RouteOverlay {
  private final Map<Bitmap, BitmapLoader> textures = new HashMap<Bitmap, BitmapLoader>();

  /** The texture uploaded for the bitmap, or null if there is none yet. */
  public synchronized BitmapLoader getTexture(Bitmap bitmap) {
    return textures.get(bitmap);
  }

  public synchronized void putTexture(Bitmap bitmap, BitmapLoader texture) {
    textures.put(bitmap, texture);
  }
}
