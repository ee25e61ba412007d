/*
 * Renders the features of one tile as a map layer. create builds it from a label collection: a
 * persisted layer gets a FeatureRenderer, index and key names and a sort key, while any other
 * collection gets empty name arrays, sort key -1 and no renderer. draw pushes the matrix and
 * recomputes the tile transform only when the camera's frame id changes. It then applies the
 * transform, draws with the renderer on depth pass 1 or the shared outline renderer on pass 15,
 * and pops the matrix. init and release are forwarded to the renderer and to the attached overlay,
 * if any.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.Clock;

import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

public class MapFeatureLayer implements RenderableLayer, FeatureRenderable {
  private FeatureRenderer renderer;
  private final Material context;
  private final map.MapHost host;
  private final geo.BoundingBox mapState;
  private String[] indexNames;
  private String[] keyNames;
  private int sortKey;
  private VectorOverlay overlay;
  /**
   * Tile transform cached for the frame id held in lastStateKey, which starts at 0.
   */
  private float[] transform = new float[4];
  private long lastStateKey = 0L;
  /** The tile the layer was built from, whose features initIterator walks. */
  private tiledata.LabelCollection features;
  
  @Override
  public void setRenderOptions(LabelSource options) {}

  @Override
  public boolean isReady() { return true; }

  @Override
  public boolean containsItem(MapItem item) { return false; }

  @Override
  public int getStartIndex() {
    return sortKey;
  }

  @Override
  public int getVertexCount() {
    return renderer == null ? 0 : renderer.size();
  }

  @Override
  public int getIndexCount() {
    // A fixed 17*8 = 136, plus the renderer's count when a renderer exists.
    return 17 * 8
      + (renderer != null ? renderer.count() : 0);
  }

  private MapFeatureLayer(map.MapHost model, Material material) {
    host = model;
    context = material;
    mapState = model.getBounds();
  }
  
  public static MapFeatureLayer create(tiledata.LabelCollection description, GlRenderState state) {
    MapFeatureLayer layer = new MapFeatureLayer(description.getHost(), description.getTileType());
    layer.features = description;
    if (description instanceof mapdata.PersistedLayer) {
      layer.loadState((mapdata.PersistedLayer) description, state);
    } else {
      layer.resetState();
    }
    return layer;
  }
  

  private void resetState() {
    indexNames = new String[0];
    keyNames = new String[0];
    sortKey = -1;
  }
  
  private void loadState(mapdata.PersistedLayer state, GlRenderState renderState) {
    renderer = FeatureRenderer.create(state.getFeatureData(), host, renderState);
    indexNames = state.getIndexNames();
    keyNames = state.getKeyNames();
    sortKey = state.getSortKey();
  }
  
  @Override
  public void initIterator(FeatureIterator iterator) {
    iterator.init(features);
  }

  @Override
  public void release(GlRenderState state) {
    if (renderer != null) {
      renderer.release(state);
    }
    // The overlay is dropped after release, while the renderer is kept so that init can set it up
    // again.
    if (overlay != null) {
      overlay.release(state);
      overlay = null;
    }
  }

  @Override
  public void init(GlRenderState state) {
    if (renderer != null) {
      renderer.init(state);
    }
    if (overlay != null) {
      overlay.init(state);
    }
  }

  @Override
  public boolean isInView(Clock clock) {
    return false;
  }

  @Override
  public boolean hitTest(Clock clock) {
    return false;
  }

  @Override
  public boolean hasPendingWork() {
    return renderer != null && renderer.isPending();
  }

  @Override
  public void refresh() {
    if (renderer != null) {
      renderer.clearPending();
    }
  }

  @Override
  public void setTimestamp(long timestamp) {
    if (renderer != null) {
      renderer.setFadeStart(timestamp);
    }
  }

  @Override
  public int getPassIndex(MapCamera view, MapMode mode) {
    // Bit flags: 32768 when RenderSettings is enabled and 2 when a renderer exists, so both
    // together give 32770.
    int index = 0;
    if (RenderSettings.enabled) {
      index = 32768;
    }
    
    if (renderer != null) {
      index |= 2;
    }
    return index;
  }
  
  @Override
  public void drawOverlay(GlRenderState state, MapCamera view, RenderContext context) {
    MapMode mode = context.getMode();
    context.getDepth();
    
    FeatureRenderer.prepareDraw(state, mode);
  }

  @Override
  public void draw(GlRenderState state, MapCamera view, RenderContext context) {
    // Only depth pass 1 needs the renderer; pass 15 uses the shared outline renderer and can run
    // without one.
    if (renderer == null && context.getDepth() == 1) {
      return;
    }
    GL10 gl = state.gl;

    gl.glPushMatrix();
    
    if (view.getFrameId() != lastStateKey) {
      lastStateKey = view.getFrameId();
      mapmodel.GeoPoint center = mapState.getCenter();
      
      // With no bearing or tilt and an integral zoom, the centre is projected, rounded to whole
      // pixels and unprojected, so that, for example, 120.4,80.6 becomes 120,81 and the tile lands
      // on exact screen pixels.
      if (view.getBearing() == 0 && view.getTilt() == 0 &&
        view.getZoom() == (int) view.getZoom()) {
        // Snap to screen pixels when operating with default view parameters
        view.project(center, state.scratch8);
        center = view.unproject(
          Math.round(state.scratch8[0]),
          Math.round(state.scratch8[1]));
      }
      
      GlTransforms.apply(state, view, center, mapState.getLevel(), transform);
    }
    GlTransforms.apply(gl, transform);

    if (context.getDepth() == 1) {
      renderer.draw(state, view, context);
    } else if (context.getDepth() == 15) {
      OutlineRenderer.INSTANCE.draw(state, view, context);
    }
    gl.glPopMatrix();
  }
  
  @Override
  public void onPrepare(MapCamera view, GlRenderState state) {}

  @Override
  public void setEnabled(boolean enable) {}

  @Override
  public Material getBackground() { return context; }

  @Override
  public map.MapHost getModel() {
    return host;
  }

  /**
   * Adds every index name whatever the mask, and setItems below adds every key name; both are
   * empty without a persisted layer.
   */
  @Override
  public void addItems(MapCamera view, int mask, Collection keys) {
    for (String s : indexNames) {
      keys.add(s);
    }
  }

  @Override
  public void setItems(MapCamera view, Collection keys) {
    for (String s : keyNames) {
      keys.add(s);
    }
  }

  @Override
  public int getOrder() { return -1; }

  @Override
  public VectorOverlay getOverlayListener() { return overlay; }

  @Override
  public void setOverlayListener(VectorOverlay listener) {
    this.overlay = listener;
  }
}
