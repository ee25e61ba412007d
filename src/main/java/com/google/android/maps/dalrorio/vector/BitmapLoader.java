package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a bitmap. GL wants power of two sides, so a bitmap
 * of other size is placed in the top left corner of a larger texture;
 * {@link #getWidth()} and {@link #getHeight()} give the part it fills, as
 * texture coordinates. The texture is counted: it is deleted when the last
 * holder releases it.
 */
public class BitmapLoader {

  private final GlRenderState state;

  private final GL10 gl;

  /** GL texture name, 0 until the first upload. */
  private int textureName;

  private boolean repeat;

  private boolean smoothing;

  private boolean recycleOnRelease;

  /** The bitmap uploaded last, kept only to recycle it on release. */
  private Bitmap bitmap;

  private float maxU;

  private float maxV;

  private int imageWidth;

  private int imageHeight;

  private int byteSize;

  private int refCount = 1;

  public BitmapLoader(GlRenderState state) {
    this.state = state;
    this.gl = state.gl;
  }

  /** Decodes a bitmap resource at its own size, without density scaling. */
  public static Bitmap loadBitmap(Resources res, int id) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    return BitmapFactory.decodeResource(res, id, options);
  }

  /** The smallest power of two that holds size, and at least min. */
  public static int computeSize(int size, int min) {
    int result = min;
    while (result < size) {
      result *= 2;
    }
    return result;
  }

  /** The GL context the texture lives in. */
  public GL10 getGl() {
    return gl;
  }

  /** Whether texture coordinates beyond 0..1 repeat the image or clamp to its edge. */
  public void setRepeat(boolean repeat) {
    this.repeat = repeat;
  }

  /** Linear filtering when true, nearest pixel when false. */
  public void setSmoothing(boolean smoothing) {
    this.smoothing = smoothing;
  }

  /** Recycle the uploaded bitmap once the texture is deleted. */
  public void setRecycleOnRelease(boolean recycleOnRelease) {
    this.recycleOnRelease = recycleOnRelease;
  }

  public void loadResource(Resources res, int id) {
    Bitmap loaded = loadBitmap(res, id);
    upload(loaded);
    loaded.recycle();
  }

  /** Copies the bitmap into the texture; the bitmap can be recycled afterwards. */
  public void upload(Bitmap source) {
    Bitmap padded = pad(source);
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
    if (padded != source) {
      padded.recycle();
    }
  }

  /**
   * Same as {@link #upload}, for devices whose drivers mishandle uploads
   * through GLUtils: the pixels are handed to GL as RGBA bytes.
   */
  public void uploadBitmapLegacy(Bitmap source) {
    Bitmap padded = pad(source);
    int w = padded.getWidth();
    int h = padded.getHeight();
    int[] argb = new int[w * h];
    padded.getPixels(argb, 0, w, 0, 0, w, h);
    IntBuffer rgba = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.BIG_ENDIAN)
        .asIntBuffer();
    for (int c : argb) {
      rgba.put((c << 8) | (c >>> 24));
    }
    rgba.position(0);
    gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA,
        GL10.GL_UNSIGNED_BYTE, rgba);
    if (padded != source) {
      padded.recycle();
    }
  }

  /**
   * Binds the texture with its parameters set and returns the source, or a
   * power of two copy of it with the source in its top left corner.
   */
  private Bitmap pad(Bitmap source) {
    if (textureName == 0) {
      int[] names = new int[1];
      gl.glGenTextures(1, names, 0);
      textureName = names[0];
    }
    bind(gl);
    int filter = smoothing ? GL10.GL_LINEAR : GL10.GL_NEAREST;
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
    int wrap = repeat ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE;
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);

    int w = source.getWidth();
    int h = source.getHeight();
    imageWidth = w;
    imageHeight = h;
    int texW = computeSize(w, 1);
    int texH = computeSize(h, 1);
    maxU = (float) w / texW;
    maxV = (float) h / texH;
    byteSize = texW * texH * 4;
    if (recycleOnRelease) {
      bitmap = source;
    }
    if (texW == w && texH == h) {
      return source;
    }
    Bitmap padded = Bitmap.createBitmap(texW, texH, source.getConfig() != null
        ? source.getConfig() : Bitmap.Config.ARGB_8888);
    new Canvas(padded).drawBitmap(source, 0, 0, null);
    return padded;
  }

  public void bind(GL10 gl) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
  }

  /** The texture coordinate at the right edge of the bitmap. */
  public float getWidth() {
    return maxU;
  }

  /** The texture coordinate at the bottom edge of the bitmap. */
  public float getHeight() {
    return maxV;
  }

  /** Width in pixels of the bitmap uploaded last. */
  public int getImageWidth() {
    return imageWidth;
  }

  /** Height in pixels of the bitmap uploaded last. */
  public int getImageHeight() {
    return imageHeight;
  }

  /** Bytes the texture takes in GL. */
  public int getByteSize() {
    return byteSize;
  }

  /** Takes one more hold on the texture; each needs a {@link #release()}. */
  public synchronized void retain() {
    refCount++;
  }

  /**
   * Drops one hold; the last one queues the texture for deletion on the GL
   * thread.
   */
  public synchronized void release() {
    if (--refCount > 0 || textureName == 0) {
      return;
    }
    state.queueTextureDeletion(textureName);
    textureName = 0;
    if (recycleOnRelease && bitmap != null) {
      bitmap.recycle();
    }
    bitmap = null;
  }
}
