/*
 * Draws a marker at a map point, with a pixel radius taken from half the size level times the
 * point's units per meter. The constructor and setPosition recompute that radius and a bounding
 * box around the center. draw culls against the view bounds, may lift the center to an altitude
 * offset looked up for the anchor, transforms to the center and calls drawMarker. Every instance
 * shares four static buffers built once when the class loads, and drawMarker only scales and
 * colors that shared geometry.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

import app.cache.BuildingManager;
import app.cache.LabelOffset;
import geo.BoundingBox;
import model.EntityType;
import mapmodel.GeoPoint;

/**
 * Overlay that draws a marker at a position.
 */
public class DirectionMarker extends VectorOverlay {

  /**
   * Shared by every marker; the static block fills them before any instance exists.
   */
  private static IntVertexBuffer fillVertexBuffer = new IntVertexBuffer(100);
  private static IndexBuffer fillIndexBuffer = new IndexBuffer(100);

  private static IntVertexBuffer borderVertexBuffer = new IntVertexBuffer(101);
  private static IndexBuffer borderIndexBuffer = new IndexBuffer(102);

  private int fillColor;
  private int borderColor;
  private float lineWidth;
  private float radiusPx;
  private int sizeLevel;
  private BoundingBox tileGrid;
  private GeoPoint center;
  private EntityType anchor;
  private String label;

  static {
    ProgramLinker.buildOutline(fillVertexBuffer, fillIndexBuffer);
    ProgramLinker.buildFilled(borderVertexBuffer, borderIndexBuffer);
  }

  /**
   * Multiplies the radius by the point's units per meter, e.g. 3 at 2.5 units per meter gives 7.5.
   */
  private static float toPixels(int radiusMeters, GeoPoint p) {
    // Zero when there is no center or no radius, and draw then skips the marker.
    return p != null && radiusMeters != 0
        ? (float) radiusMeters * (float) p.getUnitsPerMeter()
        : 0;
  }

  public DirectionMarker(GeoPoint center, int sizeLevel, int fillColor,
                          int borderColor, EntityType anchor, String label) {
    this.center = center;
    this.sizeLevel = sizeLevel;
    // Must follow the center and sizeLevel assignments, which recomputeGrid reads.
    this.recomputeGrid();
    this.fillColor = fillColor;
    this.borderColor = borderColor;
    this.lineWidth = 1;
    this.anchor = anchor;
    this.label = label;
  }

  @Override
  public boolean prepareTiles(MapCamera v, GlRenderState rs) {
    return true;
  }

  @Override
  public void onDetach(GlRenderState rs) {
    release(rs);
  }

  @Override
  public void release(GlRenderState rs) {
  }

  @Override
  public int getLayerOrder() {
    return 0;
  }

  @Override
  public void draw(GlRenderState rs, MapCamera v,
      RenderContext oc) {
    // Only depth 0 draws the marker.
    if (oc.getDepth() > 0) return;
    if (center != null && radiusPx != 0) {
      if (v.getViewBounds().getBounds().intersects(tileGrid)) {
        GL10 gl = rs.getGl();
        gl.glPushMatrix();
        if (anchor != null) {
          LabelOffset offset = BuildingManager.getInstance().getOrLoadGroup(anchor);
          if (offset != null) {
            // Writes the altitude into the caller's GeoPoint itself, so anyone sharing that point
            // sees it.
            center.setAltitude((int) offset.getOffset(v, center));
          }
        }
        float scale = v.getScale();
        GlTransforms.apply(rs, v, center, scale);
        // Passes the pixel radius divided by the camera scale, e.g. 40 at scale 2 gives 20, which
        // drawMarker applies as a uniform glScalef.
        drawMarker(rs, radiusPx / scale);
        // Pops the matrix pushed above so the translation and scale do not reach later layers.
        gl.glPopMatrix();
      }
    }
  }

  private void drawMarker(GlRenderState rs, float c) {
    GL10 gl = rs.getGl();
    gl.glScalef(c, c, c);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    // The border buffers go first as a filled triangle fan, then the fill buffers as a line loop,
    // so the loop lies on top.
    borderVertexBuffer.bindVertexPointer(rs);
    ColorUtil.setGlColor(gl, borderColor);
    borderIndexBuffer.draw(rs, GL10.GL_TRIANGLE_FAN);

    fillVertexBuffer.bindVertexPointer(rs);
    ColorUtil.setGlColor(gl, fillColor);
    gl.glLineWidth(lineWidth);
    fillIndexBuffer.draw(rs, GL10.GL_LINE_LOOP);
  }

  public void setPosition(GeoPoint center, int sizeLevel) {
    // Compares the point by identity, so a GeoPoint changed in place and passed again keeps the
    // old radius and box.
    if (center != this.center || this.sizeLevel != sizeLevel) {
      this.center = center;
      this.sizeLevel = sizeLevel;
      recomputeGrid();
    }
  }

  public void setAnchor(EntityType anchor) {
    this.anchor = anchor;
  }

  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  private void recomputeGrid() {
    // Integer halving: sizeLevel 7 gives 3, and sizeLevel 0 or 1 gives 0, which makes draw skip
    // the marker.
    radiusPx = toPixels(sizeLevel / 2, center);
    if (center != null) {
      // Adds one to the truncated radius, e.g. 7.5 passes 8; with a null center the previous box
      // is kept.
      tileGrid = BoundingBox.fromCenter(center, (int) radiusPx + 1);
    }
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
