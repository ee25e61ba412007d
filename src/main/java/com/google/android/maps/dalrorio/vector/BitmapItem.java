/*
 * Wraps a bitmap as a label row item whose width and height are the bitmap's size times a scale,
 * fixed at construction, and whose top and bottom extents are zero. Its texture is shared through
 * the cache keyed by the bitmap. loadTexture creates and uploads the texture on a miss, while
 * findTexture only looks it up; both retain what they return.
 */
package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;

import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.DeviceCapabilities;

/**
 * Provides texture rendering for LayoutItem.
 */
class BitmapItem implements LabelItem {
 private final Bitmap bitmap; 
 private final RouteOverlay textureCache;
 private final int width;
 private final int height;
 private boolean ownsBitmap;
  
  /**
   * The scaled size is truncated toward zero: a 30x20 bitmap at scale 1.5 gives 45x30, and a
   * 10-pixel side at scale 0.33 gives 3.
   */
  BitmapItem(Bitmap b, float scale, RouteOverlay cache) {
    bitmap = b;
    textureCache = cache;
    this.width = (int) (bitmap.getWidth() * scale);
    this.height = (int) (bitmap.getHeight() * scale);
  }
  
  @Override
  public float getWidth() {
    return width;
  }
  
  @Override
  public float getHeight() {
    return height;
  }
  
  @Override
  public float getLineHeight() {
    return height;
  }

  @Override
  public float getTopExtent() { return 0; }

  @Override
  public float getBottomExtent() { return 0; }

  /**
   * A cache miss builds and uploads a loader, then stores it so later items with the same bitmap
   * reuse it. Every non-null return is retained once, so the caller must release it, as
   * LabelBlock.release does.
   */
  @Override
  public BitmapLoader loadTexture(GlRenderState state, MapMode mode) {
    BitmapLoader texture = textureCache.getTexture(bitmap);
    if (texture == null) {
      texture = new BitmapLoader(state);
      if (ownsBitmap) {
        texture.setRecycleOnRelease(true);
      }
      texture.setSmoothing(true);
      texture.setRepeat(true);
      // The upload path depends on the platform version and a device capability flag.
      if (AndroidVersions.isGingerbreadOrLater() && DeviceCapabilities.prefersLegacyUpload == false) {
        texture.upload(bitmap);
      } else {
        texture.uploadBitmapLegacy(bitmap);
      }
      textureCache.putTexture(bitmap, texture);
    }
    texture.retain();
    return texture;
  }

  /**
   * Never creates a texture; a null result means the bitmap is not uploaded yet, and LabelBlock
   * then falls back to loadTexture.
   */
  @Override
  public BitmapLoader findTexture(MapMode mode) {
    BitmapLoader texture = textureCache.getTexture(bitmap);
    if (texture != null) {
      texture.retain();
    }
    return texture;
  }
  
  @Override
  public void recycle() {
    if (ownsBitmap) {
      bitmap.recycle();
    }
  }
}
