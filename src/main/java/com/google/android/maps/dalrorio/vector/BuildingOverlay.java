package com.google.android.maps.dalrorio.vector;

import animation.ScaleAnimation;
import app.cache.BuildingManager;
import app.cache.LocationProviderBase;
import geo.BoundingBox;
import mapmodel.BuildingFeature;
import mapmodel.FeatureIterator;
import mapmodel.FeatureStyle;
import mapmodel.Footprint;
import mapmodel.GeoPoint;
import mapmodel.MapContext;
import map.MapHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * 3D building overlay.
 */
public class BuildingOverlay extends ElementSetLayer {
  // Color manipulation constants
  private static final int BUILDING_FILL_ALPHA = 160;
  /**
   * Weights in 16.16 fixed point, about 0.7 and 0.3; their sum 65535 keeps a fully lit wall at its
   * base color.
   */
  private static final int BUILDING_AMBIENT = 45875;
  private static final int BUILDING_DIFFUSE = 19660;

  /** reference direction used to shade the walls */
  private static final GeoPoint MAX_COORD =
      new GeoPoint(46340, 46340, 0);
  /** height sort order */
  private static final Comparator heightComparator =
      new FeatureHeightComparator();

  private ScaleAnimation scaleAnimation = new ScaleAnimation();

  /** vertex data: roof triangles and walls */
  private final IntVertexBuffer fillLayer;
  /** one color per vertex */
  private final ColorBuffer outlineLayer;
  /** index data for roof triangles, followed by the wall quads */
  private final IndexBuffer triangleBuffer;
  /** index data for wall edges */
  private final IndexBuffer edgeBuffer;
  /** index data for wall quads, appended to triangleBuffer once all features are added */
  private final IndexList indexData;

  // Reusable scratch points used in addFeature
  private final GeoPoint baseA;
  private final GeoPoint baseB;
  private final GeoPoint baseC;
  private final GeoPoint topA;
  private final GeoPoint topB;
  private final GeoPoint topC;
  private final GeoPoint extrusionVector;
  private final GeoPoint edgeOffset;
  private final GeoPoint normalScratch;

  private BuildingOverlay(BuildingBudget budget, Set names) {
    super(names);

    fillLayer = new FillVertexBuffer(budget.vertexCount);
    outlineLayer = new VboColorBuffer(budget.vertexCount);
    // Roof indices come first, then room for the wall quads appended by flushIndexBuffer().
    triangleBuffer = new VboIndexBuffer(budget.vertexBytes + budget.indexCount);
    edgeBuffer = new VboIndexBuffer(budget.indexBytes);
    indexData = new IndexBuffer(budget.vertexBytes);

    baseA = new GeoPoint();
    baseB = new GeoPoint();
    baseC = new GeoPoint();
    topA = new GeoPoint();
    topB = new GeoPoint();
    topC = new GeoPoint();
    extrusionVector = new GeoPoint();
    edgeOffset = new GeoPoint();
    normalScratch = new GeoPoint();
  }

  /**
   * Creates an overlay from the building features at the iterator's position.
   * Stops at the first feature that is not a building or that no longer fits
   * into the budget.
   */
  public static BuildingOverlay create(
      MapHost host, String[] names, FeatureIterator iterator) {

    LocationProviderBase fallbackProvider = null;
    if (FeatureFlags.isFallbackEnabled()) {
        fallbackProvider =
            BuildingManager.getInstance().getFallbackProvider();
    }

    ArrayList features = new ArrayList(128);
    BuildingBudget budget = new BuildingBudget();
    Set backdropGroups = new HashSet();

    // A break leaves the iterator on the feature that stopped the loop, so a caller can resume
    // from it.
    while (iterator.hasNext()) {
      MapContext context = iterator.peek();
      if (!(context instanceof BuildingFeature)) break;

      BuildingFeature building = (BuildingFeature) context;

      // Stop once the buffers of this overlay are full.
      if (!reserveBudget(building, budget)) break;

      for (int k : context.getEntityIndices()) {
        if ((k >= 0) && (k < names.length)) {
          backdropGroups.add(names[k]);
        }
      }

      // Hidden and fallback buildings still use budget and contribute names; they are only not
      // drawn.
      boolean fallbackFeature =
          building.isHidden() ||
              ((fallbackProvider != null) &&
                  fallbackProvider.containsBuilding(building.getId()));

      // Hidden buildings and buildings handled by the fallback provider
      // are not drawn here.
      if (!fallbackFeature) {
        features.add(building);
      }

      iterator.next();
    }

    // Tallest first, so taller buildings take the lowest vertex and index positions.
    Collections.sort(features, heightComparator);

    BoundingBox bounds = host.getBounds();
    float renderToEarthScale = (float)
        bounds.getCenter().getUnitsPerMeter();

    BuildingOverlay building = new BuildingOverlay(budget, backdropGroups);
    for (BuildingFeature feature : (ArrayList<BuildingFeature>) features) {
      building.addFeature(host, bounds, feature, renderToEarthScale);
    }

    // Must follow the last addFeature: the wall quads move behind the roof triangles only here.
    building.flushIndexBuffer();
    building.onUpdate(host);

    return building;
  }

  /**
   * Per footprint triangle: 3 vertices and 3 roof indices; per segment: 4 wall vertices, 6 quad
   * and 2 edge indices. Example: 2 triangles and 4 segments add 22 vertices, then 6, 24 and 8.
   */
  static boolean reserveBudget(BuildingFeature feature, BuildingBudget budget) {
    int newCorners = feature.getFootprint().size();
    int newEdgeCount = feature.getSegmentCount();

    // The first feature is always accepted, even if it alone exceeds the
    // vertex limit.
    int nextVertexCount =
        newCorners * 3 + newEdgeCount * 4 + budget.vertexCount;
    // Offsets are cast to short later; 16384 stays below the short maximum 32767.
    if ((nextVertexCount > 16384) && (budget.vertexCount > 0)) {
      return false;
    }

    budget.vertexCount = nextVertexCount;
    budget.indexCount += newCorners * 3;
    budget.vertexBytes += newEdgeCount * 3 * 2;
    budget.indexBytes += newEdgeCount * 2;
    return true;
  }

  private void flushIndexBuffer() {
    triangleBuffer.append((IndexBuffer) indexData, 0, indexData.getIndexCount());
    ((IndexBuffer) indexData).reset(null);
  }

  @Override
  public void init(GlRenderState glrs) {
    fillLayer.onReset(glrs);
    outlineLayer.onContextChanged(glrs);
    triangleBuffer.release(glrs);
    edgeBuffer.release(glrs);
  }

  @Override
  public void release(GlRenderState glrs) {
    fillLayer.release(glrs);
    outlineLayer.destroy(glrs);
    triangleBuffer.release(glrs);
    edgeBuffer.release(glrs);
  }

  /**
   * Depth 11 writes depth only; depth 12 blends color against it. The 65536 offset (1.0 in 16.16)
   * pushes polygons back, so edge lines, which it does not move, stay visible.
   */
  public static void setupPass(GlRenderState glrs, int depth) {
    GL10 gl = glrs.gl;
    glrs.enableDepthTest();
    glrs.enablePolygonOffset();
    gl.glPolygonOffsetx(65536, 65536);

    if (depth == 11) {
      // Leave the color buffer unchanged and only update depth.
      gl.glBlendFunc(GL10.GL_ZERO, GL10.GL_ONE);
      gl.glDepthFunc(GL10.GL_LESS);
    } else if (depth == 12) {
      glrs.enableColorArray();
      // LEQUAL passes only the surfaces that won the depth pass, so translucent buildings show no
      // walls behind their front face.
      gl.glDepthFunc(GL10.GL_LEQUAL);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glLineWidthx(65536);
    }
  }

  @Override
  public void draw(GlRenderState glrs, MapCamera camera,
      RenderContext context) {
    if (fillLayer.size() == 0) return;

    fillLayer.bindVertexPointer(glrs);
    outlineLayer.bindColorPointer(glrs);

    // 1.0 in 16.16 fixed point
    int scale = 65536;

    if (scaleAnimation != null) {
      scale = scaleAnimation.update(glrs);
      if (scale == 65536) {
        scaleAnimation = null;
      } else {
        // Scales z only, so buildings rise while footprints stay fixed; edges wait for full
        // height.
        glrs.gl.glScalex(65536, 65536, scale);
      }
    }

    if (context.getDepth() == 11) {
      triangleBuffer.draw(glrs, GL10.GL_TRIANGLES);
    } else if (context.getDepth() == 12) {
      triangleBuffer.draw(glrs, GL10.GL_TRIANGLES);
      if (scale == 65536) {
        edgeBuffer.draw(glrs, GL10.GL_LINES);
      }
    }
  }

  /**
   * Adds a building feature to the buffers.
   * @param feature containing footprint, height and style.
   */
  private void addFeature(MapHost host, BoundingBox bounds,
      BuildingFeature feature, float renderToEarthScale) {
    FeatureStyle style = feature.getStyle();
    Footprint corners = feature.getFootprint();
    int footprintCount = corners.size();
    int colorCount = style.getColorCount();

    // Empty footprints or styles add nothing, though their budget was reserved.
    if ((footprintCount == 0) || (colorCount == 0))
      return;

    GeoPoint center = bounds.getCenter();
    int transform = bounds.getLevel();

    int height = feature.getHeight();
    int outlineWidth = feature.getOutlineWidth();

    extrusionVector.set(0, 0, (int) (height * renderToEarthScale));

    int baseColor =
        setAlpha(style.getColor(0), BUILDING_FILL_ALPHA);

    // Cheaply deduce a roof color from the side fill color by allowing for
    // a roof color that is some blend between the base fill color and white.
    final int roofColor = (colorCount > 1)
        ? setAlpha(style.getColor(1), BUILDING_FILL_ALPHA) : lighten(baseColor);

    for (int j = 0; j < footprintCount; j++) {
      int offset = fillLayer.size();
      corners.getCorners(j, baseA, baseB, baseC);

      GeoPoint.subtract(baseA, center, baseA);
      GeoPoint.subtract(baseB, center, baseB);
      GeoPoint.subtract(baseC, center, baseC);

      // A nonzero outline width lifts base and roof alike.
      if (outlineWidth != 0) {
        edgeOffset.set(0, 0, (int) (outlineWidth * renderToEarthScale));
        GeoPoint.add(baseA, edgeOffset, baseA);
        GeoPoint.add(baseB, edgeOffset, baseB);
        GeoPoint.add(baseC, edgeOffset, baseC);
      }

      GeoPoint.add(baseA, extrusionVector, topA);
      GeoPoint.add(baseB, extrusionVector, topB);
      GeoPoint.add(baseC, extrusionVector, topC);

      // Roof triangle
      fillLayer.addTransformedVertex(topA, transform);
      fillLayer.addTransformedVertex(topB, transform);
      fillLayer.addTransformedVertex(topC, transform);

      outlineLayer.putColorRotated(roofColor, 3);

      triangleBuffer.add((short) offset, (short) (offset + 1));
      triangleBuffer.add((short) (offset + 2));

      // Flag k selects the side from corner k to the next corner; unflagged sides get no wall.
      if (feature.hasEdgeFlag(j, 0))
        addWall(baseA, baseB, topA, topB, transform, baseColor);
      if (feature.hasEdgeFlag(j, 1))
        addWall(baseB, baseC, topB, topC, transform, baseColor);
      if (feature.hasEdgeFlag(j, 2))
        addWall(baseC, baseA, topC, topA, transform, baseColor);
    }
  }

  void onUpdate(MapHost host) {
  }

  private void addWall(GeoPoint baseA, GeoPoint baseB, GeoPoint topA,
      GeoPoint topB, int transform, int baseColor) {
    int offset = fillLayer.size();

    fillLayer.addTransformedVertex(baseA, transform);
    fillLayer.addTransformedVertex(topA, transform);
    fillLayer.addTransformedVertex(baseB, transform);
    fillLayer.addTransformedVertex(topB, transform);

    // Staged in indexData so walls follow every roof triangle; the edge line joins topA and topB.
    indexData.addQuad(offset + 1, offset + 0, offset + 3, offset + 2);
    edgeBuffer.add((short) (offset + 1), (short) (offset + 3));

    GeoPoint.subtract(baseB, baseA, normalScratch);
    outlineLayer.putColorRotated(shade(baseColor, normalScratch), 4);
  }

  @Override
  public int size() {
    return fillLayer.getByteSize() + outlineLayer.getBufferedBytes()
           + triangleBuffer.getDataSize() + edgeBuffer.getDataSize()
           + ((IndexBuffer) indexData).getDataSize();
  }

  @Override
  public int count() {
    return 88 * 4 + fillLayer.getMemoryUsage() + outlineLayer.getMemorySize()
           + triangleBuffer.getMemoryUsage() + edgeBuffer.getMemoryUsage()
           + ((IndexBuffer) indexData).getMemoryUsage();
  }

  /**
   * Returns a shaded brightness scale for the specified side normal.
   */
  private static int shade(int color, GeoPoint side) {
    // MAX_COORD's 46340 is about 65536/√2, so cos runs from 0 to about 65536. For channel 200: a
    // wall along the diagonal stays 199, one along x gives 182, one perpendicular to the diagonal
    // 139.
    int cos = (int) (GeoPoint.dot(side, MAX_COORD) / side.length());
    if (cos < 0)
      cos = -cos;
    cos = BUILDING_DIFFUSE * cos >> 16;

    // Pick up some constant ambient reflected light and diffuse reflected light
    int shade = BUILDING_AMBIENT + cos;

    return (color & 0xff000000) | ((color >> 16) & 0xff) * shade >> 16 << 16
           | ((color >> 8) & 0xff) * shade >> 16 << 8
           | (color & 0xff) * shade >> 16;
  }

  private static int setAlpha(int color, int alpha) {
    // Alpha becomes the smaller one: 0xff with 160 gives 160, 0x80 stays 0x80.
    return Math.min((color >> 24) & 0xff, alpha) << 24 | (0xffffff & color);
  }

  /**
   * Returns a color of mostly white but still carrying some flavor of the
   * input color.
   */
  private static final int lighten(int color) {
    // Each channel becomes (c + 765) / 4: 0 gives 191, 255 stays 255; alpha is unchanged.
    return (((color >> 16) & 0xff) + 255 + 255 + 255) >> 2 << 16
           | (color & 0xff000000)
           | (((color >> 8) & 0xff) + 255 + 255 + 255) >> 2 << 8
           | ((color & 0xff) + 255 + 255 + 255) >> 2;
  }
}
