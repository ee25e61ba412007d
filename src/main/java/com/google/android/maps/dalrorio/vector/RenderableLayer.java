package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.Clock;

import java.util.Collection;

import map.MapHost;

/**
 * Interface for layers drawn by the vector map renderer.
 */
public interface RenderableLayer extends GlLayer {

  /** Sets up the GL state of a pass once before the layers of that pass are drawn. */
  void drawOverlay(GlRenderState context, MapCamera v, RenderContext oc);

  void setEnabled(boolean enabled);

  boolean isInView(Clock clock);

  boolean hasPendingWork();

  MapHost getModel();

  Material getBackground();

  void setOverlayListener(VectorOverlay overlay);

  VectorOverlay getOverlayListener();

  int getOrder();

  public void setRenderOptions(LabelSource layer);

  int getStartIndex();

  int getVertexCount();

  int getIndexCount();

  /**
   * The argument order differs between methods: the render state comes first in drawOverlay and
   * second in onPrepare.
   */
  void onPrepare(MapCamera v, GlRenderState rs);

  void addItems(MapCamera v, int zoomLevel, Collection items);

  void setItems(MapCamera v, Collection items);

  void setTimestamp(long timestamp);

  int getPassIndex(MapCamera v, MapMode mode);

  void refresh();

  boolean isReady();

  boolean containsItem(MapItem item);

  /**
   * Takes only a Clock and no position.
   */
  boolean hitTest(Clock c);
}
