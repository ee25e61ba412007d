package com.google.android.maps.dalrorio.vector;

import geo.Polyline;
import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline drawn with a colour per segment over an outline. Entry i of the colour list colours
 * the segment that ends at point i; without a list every segment takes colour 1. Each run of
 * segments of one colour is drawn as its own TiledGeometryOverlay. Layer 9 is for night and
 * hybrid maps, where the outline is light; any other layer gets a dark outline.
 */
public class SegmentOverlay extends VectorOverlay {
  /** ARGB by colour index: 0 and 1 plain route, 2 to 5 from free to stopped traffic. */
  private static final int[] COLORS = {
      0xFF4A80F5, 0xFF4A80F5, 0xFF30B030, 0xFFF0C000, 0xFFE02020, 0xFF901010 };
  private static final int DAY_OUTLINE = 0xFF20408A;
  private static final int NIGHT_OUTLINE = 0xFFF0F0F0;

  private final List runs = new ArrayList();
  private final TiledGeometryOverlay dayOutline;
  private final TiledGeometryOverlay nightOutline;
  private volatile int layer;
  private volatile boolean visible = true;
  private int zOrder;

  /**
   * @param outlineWidth how far, in pixels, the outline shows on each side of the line
   * @param width the width of the line, in pixels
   */
  public SegmentOverlay(Polyline line, int layer, int outlineWidth, int[] segmentColors,
      float width) {
    this.layer = layer;
    float outlined = width + 2 * outlineWidth;
    dayOutline = new TiledGeometryOverlay(line, outlined, DAY_OUTLINE, null);
    nightOutline = new TiledGeometryOverlay(line, outlined, NIGHT_OUTLINE, null);
    int start = 0;
    for (int i = 1; i < line.getPointCount(); i++) {
      // A run ends at the last point or where the next segment changes colour.
      int color = colorOf(segmentColors, i);
      if (i == line.getPointCount() - 1 || colorOf(segmentColors, i + 1) != color) {
        GeoPoint[] points = new GeoPoint[i - start + 1];
        for (int j = start; j <= i; j++) {
          points[j - start] = line.getPoint(j);
        }
        runs.add(new TiledGeometryOverlay(Polyline.fromPoints(points), width, COLORS[color],
            null));
        start = i;
      }
    }
  }

  private static int colorOf(int[] segmentColors, int point) {
    return segmentColors == null ? 1 : segmentColors[point];
  }

  public void setZOrder(int zOrder) {
    this.zOrder = zOrder;
  }

  @Override
  public int getLayerOrder() {
    return zOrder;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  @Override
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public boolean prepareTiles(MapCamera camera, GlRenderState state) {
    return prepare(camera, state);
  }

  /** Brings the runs up to the camera while the line is visible; always ready to draw. */
  public boolean prepare(MapCamera camera, GlRenderState state) {
    if (visible) {
      onViewChanged(camera, state);
    }
    return true;
  }

  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState state) {
    outline().onViewChanged(camera, state);
    for (int i = 0; i < runs.size(); i++) {
      ((TiledGeometryOverlay) runs.get(i)).onViewChanged(camera, state);
    }
    return true;
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext context) {
    if (!visible) {
      return;
    }
    outline().draw(state, camera, context);
    for (int i = 0; i < runs.size(); i++) {
      ((TiledGeometryOverlay) runs.get(i)).draw(state, camera, context);
    }
  }

  private TiledGeometryOverlay outline() {
    return layer == 9 ? nightOutline : dayOutline;
  }
}
