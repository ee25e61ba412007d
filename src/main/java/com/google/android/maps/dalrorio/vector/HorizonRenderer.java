/*
 * Draws a six-vertex triangle strip near the horizon when the camera is tilted, in a day or night
 * color. prepareTiles only sets the dirty flag. The next draw sees it through modeChanged,
 * rebuilds the strip in updateHorizon, and renders it with the center and level saved during that
 * rebuild. The strip stays empty, so nothing is drawn, for NONE or RASTER_ONLY modes, for zero
 * tilt, or when tilt plus half the height does not exceed the zoom limit.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;
import model.TileBounds;

/**
 * Draws a colored strip along the horizon when the camera is tilted. The geometry is rebuilt at
 * most once per prepareTiles call, or when the mode changes.
 */
public class HorizonRenderer extends VectorOverlay {
  // Constants
  private static final float MAX_TILT_TAN =
      (float)Math.tan(0.08726646259971647);
  /**
   * Tangents of 5 and 3 degrees. updateHorizon multiplies the camera distance by the larger one
   * for non-hybrid modes and by the smaller one for HYBRID to get the spacing between the strip's
   * rows.
   */
  private static final float MIN_TILT_TAN =
      (float)Math.tan(0.05235987755982989);
  
  // Member variables
  private int lastLevel = 1;
  /**
   * Center and level of the last rebuilt strip. draw transforms with these rather than the current
   * camera, so they must be set in the same rebuild as the vertices.
   */
  private GeoPoint lastCenter;
  
  /** The last known mode of the tile layer. */
  private MapMode mode = MapMode.NONE;
  /**
   * Set by prepareTiles and cleared by modeChanged, which turns it into exactly one rebuild on the
   * next draw.
   */
  private boolean dirty;
  
  private final GeoPoint tempA = new GeoPoint();
  private final GeoPoint tempB = new GeoPoint();
  
  private final IntVertexBuffer fillVertices;
  
  private final ColorBuffer dayStrokes;
  private final ColorBuffer nightStrokes;

  /**
   * Colors are fixed here, one buffer per mode. Each has six entries to match the six strip
   * vertices: the first two have a low byte of zero and the last four have it set to 0xFF.
   */
  public HorizonRenderer() {
    fillVertices = new IntVertexBuffer(6);
    dayStrokes = new ColorBuffer(6);
    int skyColorInt = packColor(RenderSettings.colorFor(MapMode.NORMAL));
    dayStrokes.putColor(skyColorInt, 2);
    dayStrokes.putColor(skyColorInt | 0xFF, 4);
    nightStrokes = new ColorBuffer(6);
    skyColorInt = packColor(RenderSettings.colorFor(MapMode.NIGHT));
    nightStrokes.putColor(skyColorInt, 2);
    nightStrokes.putColor(skyColorInt | 0xFF, 4);
  }

  /**
   * @see com.google.android.maps.dalrorio.vector.VectorOverlay#getLayerOrder()
   */
  @Override
  public int getLayerOrder() {
    return 400000;
  }
  
  /**
   * @see VectorOverlay#draw(GlRenderState, MapCamera, RenderContext)
   */
  @Override
  public void draw(GlRenderState glState, MapCamera mapCamera,
      RenderContext renderContext) {
    if (modeChanged(renderContext.getMode())) {
      updateHorizon(glState, mapCamera, renderContext.getMode());
    }
    if (fillVertices.size() != 0) {
      GL10 gl = glState.gl;
      gl.glPushMatrix();
      // 1 << (30 - lastLevel) is the scale for the saved level, for example 16384 at level 16.
      GlTransforms.apply(
          glState, mapCamera, lastCenter, 1 << (30 - lastLevel));
      
      glState.enableColorArray();
      glState.enableDither();
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

      fillVertices.bindVertexPointer(glState);
      if (renderContext.getMode() == MapMode.NIGHT) {
        nightStrokes.bindColorPointer(glState);
      } else {
        dayStrokes.bindColorPointer(glState);
      }
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, fillVertices.size());
      gl.glPopMatrix();
    }
  }

  /**
   * Always returns true and leaves the actual rebuild to the next draw.
   */
  @Override
  public boolean prepareTiles(MapCamera camera, GlRenderState glState) {
    dirty = true;
    return true;
  }

  /**
   * Keeps bits 8 to 15 of each component and moves red to bits 24 to 31, green to 16 to 23 and
   * blue to 8 to 15, leaving the low byte zero for the caller to fill.
   */
  private static int packColor(int[] color) {
    return (color[0] & 0x0FF00) << 16 |
      (color[1] & 0x0FF00) << 8 |
      (color[2] & 0x0FF00);
  }
  
  /**
   * Also clears dirty, so each prepareTiles call causes one rebuild.
   */
  private boolean modeChanged(MapMode mapMode) {
    boolean changedMode = false;
    if (dirty || mapMode != mode) {
      changedMode = true;
      mode = mapMode;
      dirty = false;
    }
    return changedMode;
  }

  private void updateHorizon(GlRenderState glState, MapCamera mapCamera,
      MapMode mapMode) {
    // Reset first so that each early return below leaves an empty buffer, which makes draw skip
    // rendering.
    fillVertices.reset(glState);
    if (mapMode == MapMode.NONE || mapMode == MapMode.RASTER_ONLY) {
      return;
    }

    if (mapCamera.getTilt() == 0.0f) {
      return;
    }

    // The limit is the zoom level for the camera center's y, minus 3 in HYBRID or 5 otherwise. The
    // strip is built only when tilt plus half the camera height is not at or below that limit.
    float maxZoomLevel = MapCamera.zoomLevelForY(mapCamera.getCenter().getY())
        - (mapMode == MapMode.HYBRID ? 3.0f : 5.0f);
    float threshold = mapCamera.getTilt() + 0.5f * mapCamera.getHeight();
    if (!(threshold <= maxZoomLevel)) {
      lastLevel = (int) mapCamera.getZoom();
      TileBounds bbox = (TileBounds) mapCamera.getTileAt(
          maxZoomLevel).getCenter();
      
      lastCenter = bbox.getCenter();
      // The first row pairs the origin with the tile edge taken relative to the saved center.
      tempA.setXY(0, 0);
      GeoPoint.offsetInto(bbox.getEdge(), lastCenter, tempB);
      fillVertices.addTransformedVertex(tempA, lastLevel);
      fillVertices.addTransformedVertex(tempB, lastLevel);

      float cameraDistance = lastCenter.distanceTo(mapCamera.getCenter());
      
      // With the non-hybrid factor of about 0.0875, a camera distance of 1000 gives hw = 87. Both
      // points move by hw twice, giving three vertex pairs that form four triangles in the strip.
      float a = MIN_TILT_TAN;
      if (mapMode != MapMode.HYBRID) {
        a = MAX_TILT_TAN;
      }

      int hw = (int)(a * cameraDistance);
      tempA.offset(hw);
      tempB.offset(hw);
      fillVertices.addTransformedVertex(tempA, lastLevel);
      fillVertices.addTransformedVertex(tempB, lastLevel);
        
      tempA.offset(hw);
      tempB.offset(hw);

      fillVertices.addTransformedVertex(tempA, lastLevel);
      fillVertices.addTransformedVertex(tempB, lastLevel);
    }
  }
}
