/*
 * Keeps an encoded image, uploads it as a texture the first time it is drawn, and draws it as a
 * four-vertex triangle strip. The draw call decodes the bytes, hands the bitmap to a BitmapLoader
 * and caches texture coordinates for the loader's width. A renderer that is still pending fades in
 * over 250 ms, and the pending flag clears once the fade reaches full opacity. init releases the
 * texture so the next draw decodes again, and prepareDraw sets the shared blending and texturing
 * state before a run of draws.
 */
package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import animation.Fade;
import animation.FadeType;
import mapmodel.FeatureIterator;
import map.MapHost;
import geo.TileData;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Decodes a bitmap into a texture and draws it on a quad, fading it in on
 * its first display.
 */
public class FeatureRenderer extends ElementSetLayer {
  private volatile BitmapLoader loader;
  private byte[] data;
  private TexCoordBuffer texCoords;
  private boolean pending;
  private Fade fade;
  private long fadeStart;

  // Texture coordinate quads keyed by their size.
  private static final TreeMap quadCache = new TreeMap();

  public static FeatureRenderer create(MapHost mapHost, String[] itemNames,
      FeatureIterator itemIterator, GlRenderState state) {
    HashSet names = new HashSet();    

    // Only the first element of the iterator is read, entity indices outside itemNames are
    // skipped, and repeated names collapse in the set.
    TileData info = (TileData) itemIterator.next();
    for (int itemIndex : info.getEntityIndices()) {
      if (itemIndex >= 0 && itemIndex < itemNames.length) {
        names.add(itemNames[itemIndex]);
      }
    }

    return new FeatureRenderer(info.getImageData(), names, mapHost, state);
  }

  public static FeatureRenderer create(byte[] data, MapHost mapHost,
      GlRenderState state) {
    return new FeatureRenderer(data, new HashSet(), mapHost, state);
  }

  private FeatureRenderer(byte[] data, Set items, MapHost mapHost,
      GlRenderState state) {
    super(items);
    this.data = data;
    this.pending = true;
    this.fadeStart = 0;
  }

  Bitmap decodeBitmap(GlRenderState state) {
    BitmapFactory.Options opts = new BitmapFactory.Options();

    opts.inPurgeable = true;
    opts.inInputShareable = true;
    opts.inPreferredConfig = Bitmap.Config.RGB_565;

    Bitmap bitmap = null;
    try {
      bitmap = state.getGlMemory().decodeByteArray(data, opts);
    } catch (OutOfMemoryError ex) {
      bitmap = null;
    }

    return bitmap;
  }

  @Override
  public void init(GlRenderState state) {
    if (loader != null) {
      loader.release();
      loader = null;
      // Marking pending again makes the next upload fade in anew.
      pending = true;
    }
  }

  @Override
  public void release(GlRenderState state) {
    init(state);
    items.clear();
  }

  public static void prepareDraw(GlRenderState state, MapMode mapMode) {
    // Set up the texturing mode.
    GL10 gl = state.gl;
    // Blending with ONE on the source expects premultiplied color, which matches drawTexture
    // scaling all four color channels by the fade alpha.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    state.enableTexture();
    state.quadUvNorth.bindVertexPointer(state);
  }

  private static TexCoordBuffer getQuad(float size) {
    if (quadCache.containsKey(size)) {
      return (TexCoordBuffer) quadCache.get(size);
    }

    TexCoordBuffer quad = new TexCoordBuffer(4 * 2);
    // Coordinates are 16.16 fixed point: a size of 0.5 becomes 32768 and 1.0 becomes 65536.
    int fixedSize = (int) (size * (1 << 16));

    quad.add(0, 0);
    quad.add(0, fixedSize);
    quad.add(fixedSize, 0);
    quad.add(fixedSize, fixedSize);

    quadCache.put(size, quad);

    return quad;
  }

  @Override
  public void draw(GlRenderState state, MapCamera view, RenderContext rc) {
    // The volatile loader is read once, since init may clear it.
    BitmapLoader activeLoader = loader;

    if (activeLoader == null) {
      Bitmap bitmap = null;

      // A renderer already shown decodes without a fade, while a pending one decodes only when
      // prepareTexture agrees and then gets a fade-in.
      if (!pending) {
        state.allocate(20000);
        bitmap = decodeBitmap(state);
      } else {
        if (state.prepareTexture(20000)) {
          bitmap = decodeBitmap(state);
          fade = new Fade(fadeStart, 250 /* ms */, FadeType.FADE_IN);
        }
      }

      if (bitmap != null) {
        activeLoader = new BitmapLoader(state);
        activeLoader.setSmoothing(true);
        activeLoader.upload(bitmap);
        loader = activeLoader;
        texCoords = getQuad(activeLoader.getWidth());
        // The bitmap is recycled after upload and is not kept by this class.
        bitmap.recycle();
      }
    }

    if (activeLoader != null) {
      drawTexture(state, view, activeLoader);
    }
  }

  private void drawTexture(GlRenderState state, MapCamera view,
                           BitmapLoader bitmap) {
    GL10 gl = state.gl;
    texCoords.bindTexCoordPointer(state);
    bitmap.bind(gl);

    int alpha = (1 << 16);

    if (fade != null) {
      alpha = fade.update(state);

      // 1 << 16 is full opacity in fixed point.
      if (alpha == (1 << 16)) {
        // The fade has finished.
        fade = null;
        pending = false;
      }
    }

    gl.glColor4x(alpha, alpha, alpha, alpha);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  public boolean isPending() {
    return pending;
  }

  public void clearPending() {
    pending = false;
  }

  public void setFadeStart(long time) {
    fadeStart = time;
  }

  @Override
  public int size() {
    int textureSize = 0;
    BitmapLoader activeLoader = loader;

    if (activeLoader != null) {
      textureSize += activeLoader.getByteSize();
    }

    return textureSize;
  }

  @Override
  public int count() {
    if (data != null) {
      return 96 + (data.length + 16);
    } else {
      return 96;
    }
  }
}
