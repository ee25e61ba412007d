/*
 * Fills the area enclosed by a main polyline and its detail polylines, and draws the fill for each
 * world copy in view. It also forwards view changes and draws to one TiledGeometryOverlay per
 * polyline. When loadZoom is not -1, onViewChanged refreshes the working polylines, simplifies
 * them for the zoom and starts a BuildTask thread, which stores a new mesh and sets buildReady.
 * The next draw sees that flag, writes the mesh once per visible copy into fresh buffers and swaps
 * them in under geometryLock. The polylines lock guards the working list, mesh and load scale, and
 * where both locks are held it is taken first.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.common.collect.Lists;

import geo.BoundingBox;
import mapmodel.GeoPoint;
import geo.Polyline;
import geo.Region;
import log.UserEventReporter;
import mesh.Mesh;
import mesh.MeshBuilder;

import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * An overlay that triangulates the area enclosed by a set of polylines and
 * draws it, including copies shifted by one world width where they are in
 * view. The triangulation is built on a background thread.
 */
public class TileOverlay extends VectorOverlay {
  private static final GeoPoint minCorner = new GeoPoint(- (1 << 30), 0);
  private static final GeoPoint maxCorner = new GeoPoint(1 << 30, 0);

  final List sourcePolylines;
  private List tiles;
  
  final List polylines = Lists.newArrayList();
  Mesh mesh = Mesh.empty();
  private IntVertexBuffer vertices;
  private IndexBuffer indexBuffer;
  private boolean hasGeometry = false;
  private final Object geometryLock = new Object(); // Covers the three things above.
  private float bakedScale;
  private byte tileFlags;
  private final GeoPoint[] meshCorners = new GeoPoint[2];
  private final BoundingBox baseBounds;
  
  private int drawZoom;
  private int loadZoom;
  private int detail;

  private boolean waitForBuild = false;
  private float loadScale;

  private BoundingBox lastBounds;
  private float lastScale;
  private boolean dirty;
  
  boolean buildReady;
  
  public TileOverlay(Polyline polyline, List detailPolylines, int detail, int drawZoom, int loadZoom) {
    sourcePolylines = Lists.newArrayList();
    // Wrapped copies replace the inputs, and the first entry's bounds serve as the base copy for
    // every visibility test.
    if (polyline.needsWrapping()) {
      sourcePolylines.add(polyline.wrap(true));
      for (Iterator iter = detailPolylines.iterator(); iter.hasNext(); ) {
        sourcePolylines.add(((Polyline) iter.next()).wrap(true));
      }
    } else {
      sourcePolylines.add(polyline);
      sourcePolylines.addAll(detailPolylines);
    }
    baseBounds = ((Polyline) sourcePolylines.get(0)).getBoundingBox();
    this.detail = detail;
    this.drawZoom = drawZoom;
    this.loadZoom = loadZoom;
    // 0 = no load zoom, 1 = load zoom.
    UserEventReporter.logEventWithDetail(120, "t", loadZoom == -1 ? "" + 0 : "" + 1);
  }  

  @Override
  public int getLayerOrder() {
    return 0;
  }
  
  @Override
  public boolean onViewChanged(MapCamera view, GlRenderState state) {
    // Tiles are created on the first view change, one per source polyline, with the detail level
    // of that view.
    if (tiles == null) {
      tiles = Lists.newArrayList();
      for (Object object : sourcePolylines) {
        tiles.add(
            new TiledGeometryOverlay((Polyline) object, computeDetail(view), drawZoom, null));
      }
    }

    if (loadZoom != -1) {
      // The working list is refreshed when the visibility of the copies toggles, when zoomed out
      // past half the load scale, or when dirty. A mesh rebuild also follows any scale change past
      // a factor of 2.
      boolean resize = needsRebuild(view) || isZoomedOut(view) || dirty;
      if (resize) {
        updateTiles(view);
      }

      if (resize || zoomChanged(view)) {
        scaleTiles(view);
        startBuild(view);
      }

      // lastScale holds the detail level last passed to the tiles rather than a view scale, so the
      // tiles are updated only when computeDetail changes.
      if (lastScale != computeDetail(view)) {
        lastScale = computeDetail(view);
        for (Object object : tiles) {
          ((TiledGeometryOverlay) object).setScale(lastScale);
        }
      }
    } else {
      hasGeometry = false;
    }

    if (drawZoom != -1) {
      for (Object object : tiles) {
        ((TiledGeometryOverlay) object).onViewChanged(view, state);
      }
    }

    return true;
  }

  @Override
  public void draw(GlRenderState state, MapCamera view, RenderContext rc) {
    if (rc.getDepth() != 0) {
      // Only draw at depth zero.
      return;
    }

    if (lastBounds == null || dirty) {
      onViewChanged(view, state);
      
      if (dirty) {
        dirty = false;
      }
    }

    if (needsRedraw(view)) {
      uploadBuffers(state, view);
    }

    if (hasGeometry) {
      GL10 gl = state.gl;

      gl.glPushMatrix();
      drawMesh(state, view);
      gl.glPopMatrix();
    }

    if (drawZoom != -1) {
      // The caller's state marker is popped here and pushed back afterwards, so each tile draws
      // between its own marker and pop.
      state.popState();

      for (Object object : tiles) {
        state.pushStateMarker();
        ((TiledGeometryOverlay) object).draw(state, view, rc);
        state.popState();
      }

      state.pushStateMarker();
    }
  }
  
  private void drawMesh(GlRenderState state, MapCamera view) {    
    GL10 gl = state.gl;
    
    synchronized (geometryLock) {
      // The corners saved with the buffers give the transform's origin and width, and sharing the
      // lock keeps them matched to those buffers.
      GlTransforms.applyWrappedTransform(state, view, meshCorners[0], meshCorners[1].getX() - meshCorners[0].getX());
      
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      vertices.bindVertexPointer(state);
      ColorUtil.setGlColor(gl, loadZoom);
      indexBuffer.draw(state, GL10.GL_TRIANGLES);      
    }
  }

  private boolean needsRebuild(MapCamera view) {
    synchronized (polylines) {
      if (lastBounds == null) {
        return true;
      }
      
      // True only when the view changes between seeing no copy and seeing at least one.
      return (computeTileFlags(lastBounds) == (byte) 0) != (computeTileFlags(viewBounds(view)) == (byte) 0);
    }
  }
  
  private boolean isZoomedOut(MapCamera view) {
    synchronized (polylines) {
      return view.getScale() < loadScale / 2;
    }
  }

  private boolean zoomChanged(MapCamera view) {
    float scale = view.getScale();
    
    synchronized (polylines) {
      return scale > loadScale * 2 || scale < loadScale / 2;
    }
  }

  private boolean needsRedraw(MapCamera view) {
    if (buildReady) {
      buildReady = false;
      return true;
    }

    if (!hasGeometry) {
      return false;
    }

    float scale = view.getScale();

    synchronized (polylines) {
      synchronized (geometryLock) {
        // The buffers are rebuilt when the set of visible copies changes or the scale moves past a
        // factor of 1.25 from the one baked in.
        return tileFlags != computeTileFlags(viewBounds(view))
            || scale > bakedScale * 1.25f
            || scale < bakedScale / 1.25f;
      }
    }
  }

  /**
   * Returns a mask of the world copies that intersect the given bounds:
   * 0x1 for the base copy, 0x2 and 0x4 for the copies shifted by one world
   * width either way.
   */
  private byte computeTileFlags(BoundingBox bounds) {
    byte mask = 0;

    if (bounds.intersects((Region) baseBounds)) {
      mask = (byte) 0x1;
    }

    GeoPoint offset = TileOverlay.maxCorner;
    // Moving the bounds by +2^30 in x and meeting the base bounds sets 0x4, and uploadBuffers
    // draws that copy with its origin shifted by the same amount.
    if (new BoundingBox(
        bounds.getMin().add(offset),
        bounds.getMax().add(offset)).intersects((Region) baseBounds)) {
      mask |= 0x4;
    }

    if (new BoundingBox(
        bounds.getMin().subtract(offset),
        bounds.getMax().subtract(offset)).intersects((Region) baseBounds)) {
      mask |= 0x2;
    }

    return mask;
  }

  /**
   * Computes the level of detail based on the current MapCamera.
   */
  private int computeDetail(MapCamera view) {
    // Once the whole zoom plus one reaches 11, the detail is clamped to 2..10, so a detail of 15
    // gives 10; below that it is always 2.
    if ((int) view.getZoom() + 1 >= 11) {
      return Math.min(10, Math.max(2, detail));
    } else {
      return 2;
    }
  }
  
  private BoundingBox viewBounds(MapCamera view) {
    BoundingBox bounds = view.getViewBounds().getBounds();

    int swidth = bounds.getWidth();
    int sheight = bounds.getHeight();
    GeoPoint lowerLeft;
    GeoPoint upperRight;

    // Boxes up to this size are padded by four times their size on every side. Larger ones become
    // a box about 2^30 wide and tall, centred on the view's x.
    if (swidth <= 119304647 && sheight <= 119304647) {
      GeoPoint padding = new GeoPoint(4 * swidth, 4 * sheight);

      lowerLeft  = bounds.getMin().subtract(padding);
      upperRight = bounds.getMax().add(padding);
    } else {
      lowerLeft =
          new GeoPoint(bounds.getCenter().getX() - (1 << 29), -(1 << 29));
      upperRight =
          new GeoPoint(bounds.getCenter().getX() + (1 << 29) - 1, (1 << 29) - 1);
    }

    return new BoundingBox(lowerLeft, upperRight);
  }
  
  private void updateTiles(MapCamera view) {
    BoundingBox bounds = viewBounds(view);

    synchronized (polylines) {
      polylines.clear();
      
      // With no copy in view the list is left empty, so the next build works from an empty list.
      if (computeTileFlags(bounds) != (byte) 0) {
        polylines.addAll(sourcePolylines);
      }

      lastBounds = bounds;
    }        
  }

  private void scaleTiles(MapCamera view) {
    List subset;
    
    synchronized (polylines) {
      subset = Lists.newArrayList(polylines);
    }
    
    // At zoom 12.7 this is zoomToScale(13), which is 262144 / 256 = 1024.
    int scale = zoomToScale((int) view.getZoom() + 1);

    int polylineCount = subset.size();
    for (int p = 0; p < polylineCount; p++) {
      subset.set(p, ((Polyline) subset.get(p)).simplify(scale));            
    }

    // Simplifying happens outside the lock, and only the swap and loadScale are done under it.
    synchronized (polylines) {
      polylines.clear();
      polylines.addAll(subset);
      loadScale = view.getScale();
    }
  }
  
  private void startBuild(MapCamera view) {
    Thread thread = new Thread(new BuildTask(this, view));
    thread.start();

    // Normally the build runs on its own thread and the caller returns at once; each call starts a
    // new thread.
    if (waitForBuild) {
      try {
        thread.join();
      } catch (InterruptedException ex) {}
    }
  }
  
  private void uploadBuffers(GlRenderState state, MapCamera view) {
    BoundingBox bounds = viewBounds(view);

    Mesh newMesh;
    synchronized (polylines) {
      newMesh = mesh;
    }

    byte tileFlags = computeTileFlags(bounds);
    boolean drawCenter = (tileFlags & (byte) 0x1) != 0;
    boolean drawLeft   = (tileFlags & (byte) 0x2) != 0;
    boolean drawRight  = (tileFlags & (byte) 0x4) != 0;
    
    int sets = (drawCenter ? 1 : 0)
        + (drawLeft ? 1 : 0) + (drawRight ? 1 : 0);
    int meshVertices = newMesh.getVertexCount();
    IntVertexBuffer newVertices = new IntVertexBuffer(meshVertices * sets);
    // Each copy needs the full vertex set and three indices per triangle.
    IndexBuffer newIndexBuffer = new IndexBuffer(sets * (3 * newMesh.getTriangleCount()));
    
    int set = 0;
    GeoPoint offset = bounds.getMin();
    int dlon = bounds.getMax().getX() - bounds.getMin().getX();
    
    if (drawCenter) {
      // Indices are offset by the vertices of earlier copies: with 100 mesh vertices and the
      // centre and right copies drawn, the right copy's indices start at 100.
      MeshBuilder.writeIndices(newMesh, newIndexBuffer, meshVertices * set);
      MeshBuilder.writeVertices(newMesh, newVertices, offset, dlon);
      ++set;
    }
    
    if (drawLeft) {
      MeshBuilder.writeIndices(newMesh, newIndexBuffer, meshVertices * set);
      MeshBuilder.writeVertices(newMesh, newVertices, offset.add(minCorner), dlon);
      ++set;
    }

    if (drawRight) {
      MeshBuilder.writeIndices(newMesh, newIndexBuffer, meshVertices * set);
      MeshBuilder.writeVertices(newMesh, newVertices, offset.add(maxCorner), dlon);
    }
    
    synchronized (geometryLock) {
      vertices = newVertices;
      indexBuffer = newIndexBuffer;
      meshCorners[0] = bounds.getMin();
      meshCorners[1] = bounds.getMax();
      bakedScale = view.getScale();
      this.tileFlags = tileFlags;
      // Nothing is drawn when the mesh is empty or loadZoom is -1.
      hasGeometry = vertices.size() > 0 && loadZoom != -1;
    }
  }
    
  private static int zoomToScale(int zoom) {
    // Same mapping as in RenderableOverlay: zoom 10 gives 8192, halving with each zoom step.
    return ((2 << (30 - zoom)) / 256);    
  }
}
