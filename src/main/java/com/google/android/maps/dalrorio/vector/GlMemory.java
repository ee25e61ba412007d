package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

/**
 * Memory the renderer hands to GL: direct buffers for vertex and color data,
 * and bitmaps decoded for textures.
 */
public class GlMemory {

  /** A direct buffer of the given size, which GL can read without a copy. */
  public ByteBuffer allocateBuffer(int bytes) {
    return ByteBuffer.allocateDirect(bytes);
  }

  /** Decodes a whole encoded image; null if it cannot be decoded. */
  public Bitmap decodeByteArray(byte[] data, BitmapFactory.Options options) {
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }
}
