package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

/**
 * An overlay of {@link FeatureItem}s, each drawn as its bitmap at its map point, in item order,
 * and picked by taps through the map's {@link TapSelector}.
 */
public class FeatureOverlay extends MapMarker {

  private final int layerOrder;

  /** Guarded by this object's lock; kept sorted before drawing. */
  private final List<FeatureItem> items = new ArrayList<FeatureItem>();

  private boolean sorted = true;

  /** One texture per bitmap in use; GL thread only. */
  private final Map<Bitmap, BitmapLoader> textures = new HashMap<Bitmap, BitmapLoader>();

  public FeatureOverlay(int layerOrder) {
    super(null);
    this.layerOrder = layerOrder;
  }

  @Override
  public int getLayerOrder() {
    return layerOrder;
  }

  public synchronized void addItem(FeatureItem item) {
    items.add(item);
    sorted = false;
    notifyListener();
  }

  public synchronized void removeItem(FeatureItem item) {
    if (items.remove(item)) {
      notifyListener();
    }
  }

  public synchronized void clear() {
    items.clear();
    notifyListener();
  }

  /** The item with the given key, or null. */
  public synchronized FeatureItem getItem(String key) {
    for (FeatureItem item : items) {
      if (key == null ? item.getKey() == null : key.equals(item.getKey())) {
        return item;
      }
    }
    return null;
  }

  /**
   * Removes every item that the filter accepts; notify says whether the change is reported to
   * the overlay's listener.
   */
  public synchronized void removeItems(ItemFilter filter, boolean notify) {
    boolean removed = false;
    for (Iterator<FeatureItem> i = items.iterator(); i.hasNext();) {
      if (filter.accept(i.next())) {
        i.remove();
        removed = true;
      }
    }
    if (removed && notify) {
      notifyListener();
    }
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext context) {
    if (context.getDepth() > 0) {
      return;
    }
    FeatureItem[] snapshot;
    synchronized (this) {
      if (!sorted) {
        Collections.sort(items);
        sorted = true;
      }
      snapshot = items.toArray(new FeatureItem[items.size()]);
    }
    GL10 gl = state.getGl();
    state.enableTexture();
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
    state.texCoordBuffer.bindTexCoordPointer(state);
    state.quadUvNorth.bindVertexPointer(state);
    Set<Bitmap> used = new HashSet<Bitmap>();
    for (FeatureItem item : snapshot) {
      Bitmap bitmap = item.getBitmap();
      used.add(bitmap);
      // Items that only mark a point, and those off screen, draw nothing.
      if (bitmap == null || !item.isReady(camera)) {
        continue;
      }
      BitmapLoader texture = textures.get(bitmap);
      if (texture == null) {
        texture = new BitmapLoader(state);
        texture.upload(bitmap);
        textures.put(bitmap, texture);
      }
      texture.bind(gl);
      gl.glMatrixMode(GL10.GL_TEXTURE);
      gl.glLoadIdentity();
      gl.glScalef(texture.getWidth(), texture.getHeight(), 1);
      gl.glMatrixMode(GL10.GL_MODELVIEW);

      gl.glPushMatrix();
      // One unit is one pixel at the item's point; the bitmap stays upright on the screen.
      GeoPoint point = item.getPosition();
      GlTransforms.apply(state, camera, point, camera.scaleForPixels(1, camera.toScreen(point)));
      gl.glRotatef(-camera.getBearing(), 0, 0, 1);
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // The unit quad runs up from its bottom left corner; the anchor is measured down from the
      // bitmap's top left corner.
      gl.glTranslatef(-item.anchorX, item.anchorY - height - item.getDrawOffset(), 0);
      gl.glScalef(width, height, 1);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      gl.glPopMatrix();
    }
    for (Iterator<Map.Entry<Bitmap, BitmapLoader>> i = textures.entrySet().iterator();
        i.hasNext();) {
      Map.Entry<Bitmap, BitmapLoader> entry = i.next();
      if (!used.contains(entry.getKey())) {
        entry.getValue().release();
        i.remove();
      }
    }
    gl.glMatrixMode(GL10.GL_TEXTURE);
    gl.glLoadIdentity();
    gl.glMatrixMode(GL10.GL_MODELVIEW);
  }

  @Override
  public void release(GlRenderState state) {
    for (BitmapLoader texture : textures.values()) {
      texture.release();
    }
    textures.clear();
  }

  @Override
  public synchronized void addSelectableItems(List result, float x, float y, GeoPoint point,
      MapCamera camera, int maxDistance) {
    for (FeatureItem item : items) {
      int distance = item.applyZoom(x, y, point, camera);
      if (distance < maxDistance) {
        result.add(new SelectableItem(item, this, distance));
      }
    }
  }
}
