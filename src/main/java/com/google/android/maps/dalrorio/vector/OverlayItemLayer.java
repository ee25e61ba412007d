/*
 * Draws the features of a FeatureCollection, keeping only clipped ones in mode 1, only unclipped
 * ones in mode 2, and all of them for any other mode. Each draw rebuilds the visible list under
 * the object lock and draws each feature inside its own render-state push and pop. Hit testing in
 * addSelectableItems reads the list built by the most recent draw.
 */
package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

/**
 * A layer of drawable items, which allows filtering of clipped/unclipped
 * items.
 */
public class OverlayItemLayer extends MapMarker {

  // Used to allow only clipped/unclipped features.
  private final int filterMode;

  // An intermediate used to collect items that are visible.
  private final ArrayList visible;

  // The node containing all features in this layer.
  private FeatureCollection drawables;

  /** Creates a new OverlayItemLayer filtered based upon the given mode. */
  public OverlayItemLayer(int filterMode, StyleOption style) {
    super(style);
    this.filterMode = filterMode;
    this.visible = new ArrayList();
  }

  public void setDrawables(FeatureCollection newDrawables) {
    drawables = newDrawables;
  }

  @Override
  public int getLayerOrder() {
    // Mode 1 layers get a higher order than every other mode.
    return filterMode == 1 ? 300000 : 200000;
  }

  @Override
  public boolean onViewChanged(MapCamera view, GlRenderState renderState) {
    return true;
  }

  @Override
  public void draw(GlRenderState renderStateState, MapCamera view, RenderContext renderContext) {
    // Skips drawing when no collection is set, during nested passes, and in the NONE and
    // RASTER_ONLY map modes.
    if ((drawables == null) || renderContext.getDepth() > 0
        || (renderContext.getMode() == MapMode.NONE)
        || (renderContext.getMode() == MapMode.RASTER_ONLY)) {
      return;
    }

    GL10 gl = renderStateState.gl;
    renderStateState.enableTexture();
    // Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA suits colors with premultiplied alpha;
    // GL_MODULATE multiplies texture texels by the current color.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

    int i;
    VectorFeature feature;
    // The lock keeps addSelectableItems from reading visible while it is being cleared and
    // refilled.
    synchronized (this) {
      collectVisible();

      for (i = 0; i < visible.size(); i++) {
        feature = (VectorFeature) visible.get(i);
        // The push and pop stop state changes made by one feature from leaking into the next.
        renderStateState.pushStateMarker();
        feature.draw(renderStateState, view, renderContext);
        renderStateState.popState();
      }
    }
  }

  /** Copies the visible items into the aggregate collection. */
  private void collectVisible() {
    visible.clear();
    java.util.Iterator<VectorFeature> iterator = drawables.iterator();
    VectorFeature feature;
    while (iterator.hasNext()) {
      feature = iterator.next();
      // Example: in mode 1, a clipped feature passes as (false||true)&&true, while an unclipped
      // one fails the first term. In mode 2, a clipped feature fails the second term. In mode 0,
      // both terms are true.
      if (((filterMode != 1) || feature.isClipped())
          && ((filterMode != 2) || !feature.isClipped())) {
        visible.add(feature);
      }
    }
  }

  @Override
  public synchronized void addSelectableItems(List set, float x, float y, GeoPoint point,
      MapCamera view, int maxDistance) {
    VectorFeature feature;
    // Before the first draw the list is empty, so nothing is added.
    for (int i = 0; i < visible.size(); i++) {
      feature = (VectorFeature) visible.get(i);
      if (feature instanceof MapAnimation) {
        MapAnimation labelable = (MapAnimation) feature;
        int distance = labelable.applyZoom(x, y, point, view);
        // The test is strict, so an item at exactly maxDistance is excluded.
        if (distance < maxDistance) {
          set.add(new SelectableItem(labelable, this, distance));
        }
      }
    }
  }
}
