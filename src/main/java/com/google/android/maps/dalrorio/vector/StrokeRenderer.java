/*
 * Builds a stroke layer from a leading run of route features in an iterator. A first pass counts
 * vertex and index needs and collects labels, then rewinds; a second pass appends each accepted
 * feature's geometry into buffers sized by that count and leaves the iterator at the first feature
 * not taken. draw binds vertices and texture coordinates, may stretch the texture matrix when
 * zoomed in, and drawStrokes draws the same triangles once with texture 10 in normal and terrain
 * modes and again with texture 11 and per-vertex colors.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import geo.BoundingBox;
import mapmodel.FeatureIterator;
import mapmodel.GeoPoint;
import mapmodel.LabelStyle;
import mapmodel.MapContext;
import map.MapHost;
import geo.Polyline;
import mapmodel.RouteFeature;

public class StrokeRenderer extends ElementSetLayer {

  private static final int[] slotIndices = {12, 13, 14, 15, 16, 17, 18, 19};

  /**
   * Eight slots, so this is 800.
   */
  private static final int MAX_ITEMS = 100 * slotIndices.length;

  /**
   * Volatile so a change made on another thread is seen by the next drawStrokes.
   */
  private static volatile boolean debugEnabled = false;

  private static final float SQRT2 = (float) Math.sqrt(2);

  private final MapHost model;

  private final IntVertexBuffer strokeVertices;
  private final ColorBuffer strokeIndices;
  private final TexCoordBuffer strokeTexCoords;
  private final IndexBuffer strokeSegments;

  public static void setDebugEnabled(boolean debugEnabled) {
    StrokeRenderer.debugEnabled = debugEnabled;
  }

  public static StrokeRenderer createStroke(MapHost model,
      String[] textLabelEntities, FeatureIterator i) {
    HashSet labels = new HashSet();
    StrokeBudget budget = new StrokeBudget();
    // mark and reset rewind the iterator so the second pass walks the same features.
    i.mark();
    while (i.hasNext()) {
      MapContext feature = (MapContext) i.next();
      // fitsBudget adds to the budget when it accepts; the pass ends at the first non-route
      // feature or the first that would push vertices past 4096.
      if (feature instanceof RouteFeature && fitsBudget((RouteFeature) feature, budget)) {
        // Add the label for each entity index of this feature.
        int[] entities = feature.getEntityIndices();
        for (int j = 0; j < entities.length; j++) {
          // Negative or out-of-range entity indices add no label.
          if (entities[j] >= 0 && entities[j] < textLabelEntities.length) {
            labels.add(textLabelEntities[entities[j]]);
          }
        }
      } else {
        break;
      }
    }
    i.reset();

    StrokeRenderer stroke = new StrokeRenderer(model, budget, labels);

    BoundingBox unused = model.getBounds();
    FeatureEntry entry = FeatureEntry.getInstance();
    StrokeBudget appended = new StrokeBudget();
    while (i.hasNext()) {
      // Peeks, and calls next only after the append, so the first feature not taken stays at the
      // iterator head for the caller.
      MapContext feature = i.peek();
      // A fresh budget with the same 4096 limit makes this pass stop where the counting pass
      // stopped, keeping appends within the sizes given to the buffers.
      if (feature instanceof RouteFeature && fitsBudget((RouteFeature) feature, appended)) {
        if (stroke.appendSegment(unused, (RouteFeature) feature, entry)) {
          i.next();
          continue;
        }
      }
      break;
    }

    stroke.initModel(model);
    return stroke;
  }

  private StrokeRenderer(MapHost model, StrokeBudget budget, Set labels) {
    super(labels);
    this.model = model;
    // Color and texture coordinate buffers are per vertex, so all three take the vertex count;
    // only the segment buffer takes the index count.
    this.strokeVertices = new IntVertexBuffer(budget.vertexCount);
    this.strokeIndices = new ColorBuffer(budget.vertexCount);
    this.strokeTexCoords = new TexCoordBuffer(budget.vertexCount);
    this.strokeSegments = new IndexBuffer(budget.indexCount);
  }

  public static void setupStrokeState(GlRenderState rs, MapMode mapMode) {
    GL10 gl = rs.gl;

    rs.enableTexture();
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    // Modulate multiplies the texture by the current color or the color array.
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
  }

  @Override
  public void release(GlRenderState rs) {
  }

  @Override
  public void init(
      GlRenderState rs) {
    release(rs);
  }

  @Override
  public void draw(GlRenderState rs,
      MapCamera v, RenderContext oc) {
    // No indices means nothing was appended, so nothing is bound or drawn.
    if (strokeSegments.getIndexCount() != 0) {
      strokeVertices.bindVertexPointer(rs);
      strokeTexCoords.bindTexCoordPointer(rs);

      // Stretch the texture matrix when the camera is zoomed in past the model.
      boolean scaleZoom = (v.getZoom() - model.getZoom()) >= 0.5f;
      // E.g. camera zoom 15.5 over model zoom 15 stretches texture s by the square root of 2.
      if (scaleZoom) {
        rs.gl.glMatrixMode(GL10.GL_TEXTURE);
        rs.gl.glLoadIdentity();
        rs.gl.glScalef(SQRT2, 1, 1);
        rs.gl.glMatrixMode(GL10.GL_MODELVIEW);
      }

      drawStrokes(rs, oc.getMode());

      // Loads identity rather than restoring any earlier texture matrix.
      if (scaleZoom) {
        rs.gl.glMatrixMode(GL10.GL_TEXTURE);
        rs.gl.glLoadIdentity();
        rs.gl.glMatrixMode(GL10.GL_MODELVIEW);
      }
    }
  }

  private void drawStrokes(GlRenderState rs, MapMode mapMode) {
    GL10 gl = rs.gl;

    // In normal and terrain modes, draw the segments with texture 10 first.
    if (MapMode.NORMAL == mapMode || MapMode.TERRAIN == mapMode) {
      TextureBinder.get(rs, 10).bind(gl);
      // White leaves texture 10 unchanged under modulate.
      gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
      strokeSegments.draw(rs, GL10.GL_TRIANGLES);
    }

    TextureBinder.get(rs, 11).bind(gl);
    // The color array stays enabled after this draw.
    rs.enableColorArray();
    if (debugEnabled) {
      // The alpha set here stays on the buffer for every later draw.
      strokeIndices.setBlendAlpha(0xB0);
    }
    strokeIndices.bindColorPointer(rs);
    strokeSegments.draw(rs, GL10.GL_TRIANGLES);
  }

  private boolean appendSegment(BoundingBox unused, RouteFeature r, FeatureEntry entry) {
    // Simplification tolerance is the bounds size over 256, e.g. 1024 gives 4.
    Polyline p = r.getPolyline().simplify(1.0f * unused.getSize() / 256);
    int length = p.getPointCount() - 1;
    // Each edge uses four vertices, so this is the vertex count once the feature is appended.
    int offset = strokeVertices.size() + 4 * length;

    GeoPoint sw = unused.getMin();
    int z = unused.getSize();
    LabelStyle style = r.getStyle();
    // Features with no stroke add no geometry yet still count as appended, since the method always
    // returns true.
    if (style.getStrokeCount() > 0) {
      // Width comes from the first stroke and color from the last.
      float strokeWidth = style.getStroke(0).getWidth();
      int rgb = style.getStroke(style.getStrokeCount() - 1).getColor();
      float width = strokePixels(strokeWidth, z);
      // A negative width marks the reverse direction.
      if (!r.isForward()) width = -width;

      strokeIndices.ensureCapacity(offset);
      strokeIndices.putColorRotated(rgb, 4 * length);

      entry.appendStroke(p, width, sw, z, widthForLevel(r.getWidthLevel(), strokeWidth),
          strokeVertices, strokeSegments, strokeTexCoords, null);
    }

    return true;
  }

  private void initModel(MapHost model) {
  }

  private static float strokePixels(float strokeWidth, int z) {
    // E.g. z 1024 with width 2 gives 1024 × 2 × 1.25 / 256 = 10.
    return z * strokeWidth * 1.25f / 256;
  }

  public static boolean fitsBudget(RouteFeature r, StrokeBudget budget) {
    Polyline p = r.getPolyline();
    int edgeCount = p.getPointCount() - 1;
    int vertexCount = 4 * edgeCount;
    if (budget.vertexCount + vertexCount > 4096) {
      return false;
    }
    budget.vertexCount += vertexCount;
    // Two triangles per edge plus one between neighbouring edges: 5 points give 4 edges, 16
    // vertices and 3 × (8 + 3) = 33 indices.
    budget.indexCount += 3 * (edgeCount * 2 + (edgeCount - 1));
    return true;
  }

  private static float widthForLevel(int widthLevel, float strokeWidth) {
    float baseWidth;
    // E.g. level 1 with stroke width 2 gives 180; level 0 or any unlisted level uses 80.
    switch (widthLevel) {
      case 1:
        baseWidth = 360f;
        break;
      case 2:
        baseWidth = 240f;
        break;
      case 3:
        baseWidth = 160f;
        break;
      default:
        baseWidth = 80f;
        break;
    }
    return baseWidth / strokeWidth;
  }

  @Override
  public int size() {
    return strokeVertices.getByteSize()
        + strokeIndices.getBufferedBytes()
        + strokeTexCoords.getBufferSize()
        + strokeSegments.getDataSize();
  }

  @Override
  public int count() {
    // Adds a fixed 4 × 46 = 184 to the buffers' own memory figures.
    return strokeVertices.getMemoryUsage()
        + 4 * 46
        + strokeIndices.getMemorySize()
        + strokeTexCoords.getHeapSize()
        + strokeSegments.getMemoryUsage();
  }
}
