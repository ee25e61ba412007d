/*
 * Draws one polyline as a textured band of triangles. It keeps the full polyline plus two
 * simplified copies, built on demand for lower zooms. onViewChanged clips the copy for the current
 * zoom to a padded area around the view and simplifies the pieces whenever the scale or view
 * leaves the last build's tolerance. draw refills the vertex, index and texture coordinate buffers
 * when marked dirty or when the scale drifts past a factor of 1.25, then draws them relative to
 * the clip area's corner. The dirty flag is shared between threads under this object's lock.
 */
package com.google.android.maps.dalrorio.vector;

import geo.BoundingBox;
import geo.Clipper;
import mapmodel.GeoPoint;
import geo.Polyline;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drawing overlay for a single textured polyline, built with FeatureEntry.
 */
public class RenderableOverlay extends VectorOverlay {
  private final NavigationState fullState;
  private NavigationState mediumState;
  private NavigationState coarseState;
  
  private final int colorIndex;
  private int textureId; // the texture handle.
  private int layerOrder;

  private final VertexWriter vertices;
  private final IndexWriter indices;
  private final TexCoordWriter texCoords;
  
  private BoundingBox clipBounds;
  private float buildScale;
  private float uploadScale;
  private boolean flagged;
  private final ArrayList clippedStates;

  private boolean dirty;

  // the width in pixels
  private final float widthPixels;
  
  public void setTextureId(int textureId) {
    this.textureId = textureId;
  }
 
  public void setLayerOrder(int order) {
    layerOrder = order;
  }
  
  @Override
  public int getLayerOrder() {
    return layerOrder;
  }
  
  /**
   * Creates a RenderableOverlay.
   * 
   * @param polyline The polyline to draw
   * @param textureId The GL texture id of the texture to use.
   * @param colorStrip The color strip index used for the texture coordinates.
   * @param polylineColors The color indices of the polyline points, or null.
   * @param widthPixels The desired line width of the polyline.
   */
  public RenderableOverlay(Polyline polyline, int textureId, int colorStrip,
      int[] polylineColors, float widthPixels) {
    fullState = new NavigationState(polyline, polylineColors);
    this.textureId = textureId;
    this.widthPixels = widthPixels;
    clippedStates = new ArrayList();
    colorIndex = colorStrip;
    vertices = new IntVertexBuffer(32);
    texCoords = new TexCoordBuffer(32);
    indices = new IndexBuffer(32);
    layerOrder = 150000;
  }

  @Override
  public boolean onViewChanged(MapCamera view, GlRenderState state) {
    // Rebuilding changes the pieces, so dirty forces the next draw to refill its buffers from
    // them.
    if (outsideTolerance(view)) {
      rebuild(view);

      synchronized (this) {
        dirty = true;
      }
    }

    return true;
  }
  
  public synchronized void setFlagged(boolean flagged) {
    if (this.flagged != flagged) {
      this.flagged = flagged;
      // The flag decides whether per-point colors feed the texture coordinates, so a change forces
      // the buffers to be refilled.
      dirty = true;
    }
  }

  @Override
  public void draw(GlRenderState state, MapCamera view, RenderContext rc) {
    if (rc.getDepth() != 0) {
      // Only draw at depth zero.
      return;
    }

    if (clipBounds == null) {
      // drawGeometry and drawState both read clipBounds, so a draw before any view change builds
      // it here.
      rebuild(view);
    }

    if (needsUpdate(view)) {
      uploadBuffers(state, view);
    }

    if (vertices.size() > 0) {
      GL10 gl = state.gl;

      gl.glPushMatrix();
      drawGeometry(state, view);
      gl.glPopMatrix();
    }
  }

  private void drawGeometry(GlRenderState state, MapCamera view) {
    GL10 gl = state.gl;

    GeoPoint origin = clipBounds.getMin();
    int dlon = clipBounds.getWidth();
    GlTransforms.apply(state, view, origin, dlon);
    state.enableTexture();
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
    ((IntVertexBuffer) vertices).bindVertexPointer(state);
    ((TexCoordBuffer) texCoords).bindTexCoordPointer(state);
    
    // Bind texture.
    TextureBinder.get(state, textureId).bind(gl);

    ((IndexBuffer) indices).draw(state, GL10.GL_TRIANGLES);
  }

  private boolean needsUpdate(MapCamera view) {
    // Refill the buffers when flagged dirty or when the scale left the
    // tolerance of the last upload.
    synchronized (this) {
      if (dirty) {
        dirty = false;
        return true;
      }
    }

    float scale = view.getScale();

    // For example, after an upload at scale 4.0 the buffers refill above 5.0 or below 3.2.
    if (scale > uploadScale * 1.25f || scale < uploadScale / 1.25f) {
      return true;
    }

    return false;
  }

  private boolean outsideTolerance(MapCamera view) {
    if (clipBounds != null) {
      float scale = view.getScale();

      // The tolerance is a factor of 2 either way: after a build at 4.0, a rebuild happens above
      // 8.0 or below 2.0, or when the view no longer lies inside the padded clip area.
      if (scale > buildScale * 2 || scale < buildScale / 2) {
        return true;
      }

      if (!clipBounds.contains(view.getViewBounds().getBounds())) {
        return true;
      }
    } else {
      return true;
    }

    return false;
  }

  /**
   * Clips the polyline for the current zoom to an area around the view and
   * simplifies the resulting pieces.
   */
  private void rebuild(MapCamera view) {
    clippedStates.clear();
    NavigationState state = selectState(view.getZoom());

    BoundingBox searchArea = view.getViewBounds().getBounds();
    int swidth = searchArea.getWidth();
    int sheight = searchArea.getHeight();
    
    // Padding by four view sizes on each side makes the clip area nine times the view in each
    // direction. Larger views skip clipping and use the whole polyline with a fixed box from -2^29
    // to 2^29 - 1.
    if (swidth <= 119304647 && sheight <= 119304647) {
      GeoPoint padding = new GeoPoint(4 * swidth, 4 * sheight);

      GeoPoint lowerLeft  = searchArea.getMin().subtract(padding);
      GeoPoint upperRight = searchArea.getMax().add(padding);
      lowerLeft.normalize(lowerLeft);
      upperRight.normalize(upperRight);

      clipBounds = new BoundingBox(lowerLeft, upperRight);

      Clipper clipper = new Clipper(clipBounds);

      if (state.colorIndices == null) {
        ArrayList clipped = new ArrayList();
        clipper.clip(state.polyline, (List) clipped);

        for (int i = 0; i < clipped.size(); ++i) {
          clippedStates.add(new NavigationState((Polyline) clipped.get(i), null));
        }
      } else {
        ArrayList clipped = new ArrayList();
        ArrayList clippedColors = new ArrayList();
        // The colored variant returns one color array per piece, kept at the same index as its
        // polyline.
        clipper.clipColored(state.polyline, state.colorIndices, clipped, clippedColors);

        for (int i = 0; i < clipped.size(); ++i) {
          clippedStates.add(new NavigationState((Polyline) clipped.get(i),
                (int[]) clippedColors.get(i)));
        }
      }
    } else {
      clippedStates.add(state);
      clipBounds = new BoundingBox(new GeoPoint(-(1 << 29), -(1 << 29)),
          new GeoPoint((1 << 29) - 1, (1 << 29) - 1));
    }

    // Simplifies for one zoom finer than the current whole zoom: at zoom 12.7 this is
    // zoomToScale(13), which is 1024.
    int scale = zoomToScale((int) view.getZoom() + 1);

    for (int p = 0; p < clippedStates.size(); p++) {
      clippedStates.set(p, simplify((NavigationState) clippedStates.get(p), scale, 1));            
    }

    buildScale = view.getScale();
  }

  static NavigationState simplify(NavigationState state,
      float scale, int overridePolicy) {
    // The mask marks which points are kept at this scale, and the override policy is passed
    // through unchanged.
    boolean useFlags[] = state.polyline.getSimplificationMask(scale, overridePolicy);

    if (state.colorIndices != null) {
      // With colors, point i is also kept whenever the color changes between it and the next
      // point, so color boundaries survive, while the first and last entries are left to the mask.
      for (int i = 1; i < useFlags.length - 1; i++) {
        if (state.colorIndices[i] != state.colorIndices[i + 1]) {
          useFlags[i] = true;
        }
      }
    }

    int shortPolylines = 0;
    for (int i = 0; i < useFlags.length; i++) {
      if (useFlags[i]) {
        ++shortPolylines;
      }
    }

    // When every point is kept, the original state is returned unchanged, without copying.
    if (shortPolylines != state.polyline.getPointCount()) {
      int simColorIndices[] = null;

      if (state.colorIndices != null) {
        simColorIndices = new int[shortPolylines];
      }

      // Room for three ints per kept point.
      int simPts[] = new int[shortPolylines * 3];
      GeoPoint point = new GeoPoint();

      for (int i = 0, p = 0; i < useFlags.length; i++) {
        if (useFlags[i]) {
          state.polyline.getPoint(i, point);
          point.writeTo(simPts, p);

          if (simColorIndices != null) {
            simColorIndices[p] = state.colorIndices[i];
          }

          p++;
        }
      }

      state = new NavigationState(
          Polyline.fromCoordinates(simPts),
          simColorIndices);
    }

    return state;
  }

  private void uploadBuffers(GlRenderState state, MapCamera view) {
    ((IntVertexBuffer) vertices).reset(state);
    ((IndexBuffer) indices).reset(state);
    ((TexCoordBuffer) texCoords).reset(state);

    for (int p = 0; p < clippedStates.size(); p++) {
      drawState((NavigationState) clippedStates.get(p), view);
    }
    uploadScale = view.getScale();
  }

  /**
   * Appends the geometry and texture coordinates of one polyline to the
   * buffers.
   */
  private void drawState(NavigationState state, MapCamera view) {
    GeoPoint offset = clipBounds.getMin();
    int dlon = clipBounds.getWidth();
    float widthPixels = this.widthPixels;
    // The width is multiplied by the scale at upload time, which is why needsUpdate refills the
    // buffers once the scale moves past 1.25.
    widthPixels *= view.getScale();

    FeatureEntry entry = FeatureEntry.getInstance();

    entry.addLine(state.polyline, widthPixels, true, offset, dlon, 1f,
            vertices, indices, null);

    int colorIndices[] = null;

    // Per-point colors reach the texture coordinates only while flagged; otherwise null is passed
    // alongside the color strip index.
    if (flagged) {
      colorIndices = state.colorIndices;
    }

    entry.addTexCoords(state.polyline.getPointCount(), true, colorIndex, colorIndices, texCoords);
  }
  
  NavigationState selectState(float zoom) {
    NavigationState selected;
    // Above zoom 10 the full polyline is used, above 6 the medium copy, and otherwise the coarse
    // one, so zoom 8 picks the medium copy.
    if (zoom > 10) {
      selected = fullState;
    } else {
      ensureLevels();

      selected = (zoom > 6) ? mediumState : coarseState;
    }
    
    return selected;
  }
  
  private void ensureLevels() {
    if (mediumState == null) {
      // The coarse copy is simplified from the medium one, not from the full polyline;
      // zoomToScale(10) is 8192 and zoomToScale(6) is 131072.
      mediumState = simplify(fullState, zoomToScale(10), 8);
      coarseState = simplify(mediumState, zoomToScale(6), 1);
    }
  }
  
  private static int zoomToScale(int zoom) {
    // 2 << (30 - zoom) divided by 256: zoom 10 gives 2097152 / 256 = 8192, and each zoom step
    // halves it.
    return ((2 << (30 - zoom)) / 256);    
  }
}
