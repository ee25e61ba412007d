/*
 * Draws one polyline as a textured, tinted triangle strip. The line is cut to a band around the
 * viewport and repeated one world width to each side, so it shows across the wrap at ±2^30.
 * onViewChanged rebuilds the clipped pieces (sprites) when the camera scale doubles or halves or
 * the view leaves the band, and flags them dirty. draw then refills the shared vertex,
 * texture-coordinate and index buffers from those pieces, and also refills them after a 25% scale
 * drift, before issuing one indexed triangle draw. The line is simplified per zoom, and dirty,
 * scale and color are touched under the object's lock.
 */
package com.google.android.maps.dalrorio.vector;

import app.cache.BuildingManager;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import geo.BoundingBox;
import geo.Clipper;
import model.EntityType;
import mapmodel.GeoPoint;
import geo.Polyline;

/**
 * Displays a set of vectors sprites that cover the visible viewport,
 * repeated in the x direction as needed. This overlay is assumed to be
 * fixed in geographic coordinatees.
 */
public class TiledGeometryOverlay extends VectorOverlay {

  public TiledGeometryOverlay(
      Polyline vector, float drawScale, int color, EntityType style) {
    tile = vector;
    this.scale = drawScale;
    this.color = color;
    sprites = com.google.common.collect.Lists.newArrayList();
    this.style = style;

    // The buffers are sized once, from the counts of the full polyline wrapped in a one-element
    // list.
    List items = com.google.common.collect.Lists.newArrayList();
    items.add(vector);
    int vertexCount = FeatureEntry.getVertexCount(items);
    lineLayer = new IntVertexBuffer(vertexCount);
    polygonLayer = new TexCoordBuffer(vertexCount);
    labelLayer = new IndexBuffer(FeatureEntry.getIndexCount(items));
  }

  @Override
  public int getLayerOrder() {
    return 0;
  }

  @Override
  public boolean onViewChanged(MapCamera camera, GlRenderState glState) {
    // This only recomputes geometry; setting dirty under the lock makes the next draw refill the
    // GL buffers.
    if (needsRebuild(camera)) {
      buildTileBounds(camera);
      synchronized (this) {
        dirty = true;
      }
    }

    return true;
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera, RenderContext context) {
    if (context.getDepth() != 0) {
      return;
    }

    // Covers a draw before any onViewChanged; shouldRedraw still fires then, because drawZoom
    // starts at 0.
    if (tileBounds == null) {
      buildTileBounds(camera);
    }

    if (shouldRedraw(camera)) {
      drawTiles(state, camera);
    }

    // Nothing is drawn until the buffers hold vertices; push and pop keep drawOverlay's transform
    // from reaching later layers.
    if (lineLayer.size() > 0) {
      GL10 gl = state.gl;

      gl.glPushMatrix();
      drawOverlay(state, context, camera);
      gl.glPopMatrix();
    }
  }

  private RenderPass findOverlay() {
    // The style's pass is used only when the first clipped piece has points, because begin needs
    // that piece's first point.
    if (style != null && sprites.size() != 0 &&
        ((Polyline) sprites.get(0)).getPointCount() != 0) {
      return BuildingManager.getInstance().getOrLoadGroup(style);
    } else {
      return null;
    }
  }

  private void drawOverlay(GlRenderState state, RenderContext context,
      MapCamera camera) {
    GL10 gl = state.gl;
    RenderPass overlay = findOverlay();
    if (overlay != null) {
      Polyline model = (Polyline) sprites.get(0);
      overlay.begin(state, camera, context,
          model.getPoint(0));
    }
    GlTransforms.apply(state, camera,
        tileBounds.getMin(), tileBounds.getWidth());
    state.enableTexture();
    // Source colors are added unscaled, and the destination is weighted by one minus source alpha.
    gl.glBlendFunc(GL10.GL_ONE,
        GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV,
        GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

    applyColor(gl);

    TextureBinder.get(state, 24).bind(
        state.gl);
    lineLayer.bindVertexPointer(state);
    polygonLayer.bindTexCoordPointer(state);
    labelLayer.draw(state, GL10.GL_TRIANGLES);
    // Resets to opaque white, since 65536 is 1.0 in 16.16 fixed point, so later drawing is not
    // tinted.
    state.gl.glColor4x(65536, 65536, 65536, 65536);

    if (overlay != null) {
      overlay.end(state, context);
    }
  }

  // Converts the ARGB color into 16.16 fixed-point components.
  private void applyColor(GL10 gl) {
    int r;
    int g;
    int b;
    int a;
    synchronized (this) {
      // Each byte lands in bits 8 to 15. For ARGB 0x80FF0000, a = 0x8000 (0.5) and r = 0xff00
      // (about 0.996).
      a = (color >> 16) & 0xff00;
      r = (color >> 8) & 0xff00;
      g = color & 0xff00;
      b = (color << 8) & 0xff00;
    }
    gl.glColor4x(r, g, b, a);
  }
  
  private boolean shouldRedraw(MapCamera camera) {
    synchronized (this) {
      if (dirty) {
        dirty = false;
        return true;
      }
    }

    float newZoom = camera.getScale();
    // Refills when the scale moves more than 25% from the last draw; with drawZoom 1.0, that is
    // above 1.25 or below 0.8.
    if (newZoom > drawZoom * 1.25f ||
        newZoom < drawZoom / 1.25f) {
      return true;
    }

    return false;
  }

  private boolean needsRebuild(MapCamera camera) {
    if (tileBounds == null) {
      return true;
    }

    float newZoom = camera.getScale();
    // With loadZoom 1.0, this rebuilds above 2.0 or below 0.5.
    if (newZoom > loadZoom * 2.0f ||
        newZoom < loadZoom / 2.0f) {
      return true;
    }

    if (!tileBounds.contains(camera.getViewBounds().getBounds())) {
      return true;
    }

    return false;
  }

  private void buildTileBounds(MapCamera camera) {
    sprites.clear();

    Polyline tile = tileForZoom(camera.getZoom());
    BoundingBox viewportBounds = camera.getViewBounds().getBounds();
    int lonSpan = viewportBounds.getWidth();
    int latSpan = viewportBounds.getHeight();

    GeoPoint min;
    GeoPoint max;
    // When nine spans would pass about one world width (2^30), the band instead spans 2^30 in x
    // around the view center and the full y range.
    if ((lonSpan > (1 << 30) / 9) || (latSpan > (1 << 30) / 9)) {
      min = new GeoPoint( viewportBounds.getCenter().getX() -
          (1<<29), -(1<<30));
      max = new GeoPoint( viewportBounds.getCenter().getX() +
          (1<<29)-1, (1<<30)-1);
    } else {
      // Four spans on each side: a 1000-unit-wide view gives a band 9000 wide.
      GeoPoint nineXSpan = new GeoPoint(lonSpan * 4, latSpan * 4);
      min = viewportBounds.getMin().subtract(nineXSpan);
      max = viewportBounds.getMax().add(nineXSpan);
    }

    tileBounds = new BoundingBox(min, max);
    int zoomLevel = (int) camera.getZoom() + 1;
    // Uses the next zoom's tolerance: at zoom 12.4, zoomLevel is 13 and the scale is 2^(23-13) =
    // 1024.
    int localScale = zoomToScale(zoomLevel) ;     
    tile = tile.simplify(localScale);
    
    Clipper wrappedClipper = new Clipper(tileBounds);    
    wrappedClipper.clip(tile, sprites);
    
    // Copies shifted by one world width on either side cover the wrap-around.
    List returnList = com.google.common.collect.Lists.newArrayList(); 
    // Pieces one world width east of the band are clipped there and moved back west into it; the
    // next block mirrors this for the west side.
    BoundingBox box = new BoundingBox(min.add(ORIGIN_MAX), max.add(ORIGIN_MAX));
    Clipper clipper = new Clipper(box);
    clipper.clip(tile, returnList);
    for (Polyline overlap : (List<Polyline>) returnList) {
      sprites.add(overlap.translate(ORIGIN_MIN));      
    }
    
    returnList.clear();
    box = new BoundingBox(min.add(ORIGIN_MIN), max.add(ORIGIN_MIN));
    clipper = new Clipper(box);
    clipper.clip(tile, returnList);
    for (Polyline overlap : (List<Polyline>) returnList) {
      sprites.add(overlap.translate(ORIGIN_MAX));      
    }
    
    // needsRebuild compares later scales against this one.
    loadZoom = camera.getScale();
  }

  private void drawTiles(GlRenderState state, MapCamera camera) {
    // All three buffers are cleared together, since each sprite appends matching vertices, texture
    // coordinates and indices.
    lineLayer.reset(state);
    labelLayer.reset(state);
    polygonLayer.reset(state);
    for (Polyline sprite : (List<Polyline>) sprites) {
      drawSprite(sprite, camera);
    }
    drawZoom = camera.getScale();
  }

  private void drawSprite(Polyline sprite, MapCamera viewState) {
    GeoPoint min = tileBounds.getMin();
    int xo = tileBounds.getWidth(); 
    float scaleX;
    float scaleY;
    synchronized (this) {
      float invZoom = viewState.getScale();
      // This equals scale × camera scale × 4/7; for example, scale 7 at camera scale 1 gives 4.
      scaleX = invZoom * scale * 0.5f / 7.0f * 8.0f;
      scaleY = scaleX;
    }

    FeatureEntry.getInstance().addPolyline(sprite, scaleX, scaleY,
        min, xo, 0, 65536, lineLayer, labelLayer, polygonLayer);
  }

  private Polyline tileForZoom(float zoom) {
    // Both tests are strict: zoom 10.5 gets the full line, 8 the mid copy and 6 the far copy.
    if (zoom > 10.0f) {
      return tile;
    }
    
    ensureTiles();

    if (zoom > 6.0f) {
      return midTile;
    } else {
      return farTile;
    }
  }

  /**
   * Both coarse copies are built once, together; the far copy is simplified from the mid one.
   */
  private void ensureTiles() {
    if (midTile == null) {
      midTile = tile.simplify(zoomToScale(10));
      farTile = midTile.simplify(zoomToScale(6));
    }
  }

  private static int zoomToScale(int zoom) {
    // Gives 2^(23 - zoom): zoom 10 yields 8192 and zoom 6 yields 131072.
    return ((2 << (30 - zoom)) / 256);
  }

  public synchronized void setScale(float scale) {
    this.scale = scale;
    this.dirty = true;
  }

  /**
   * One world width in x, used to shift the band and the pieces across the wrap.
   */
  private static final GeoPoint ORIGIN_MAX = new GeoPoint((1 << 30), 0);
  private static final GeoPoint ORIGIN_MIN = new GeoPoint(-(1 << 30), 0);

  private final List sprites;
  private BoundingBox tileBounds;
  private float loadZoom;
  private float drawZoom;
  private float scale;
  private int color;

  private final EntityType style;
  private final Polyline tile;
  private Polyline midTile;
  private Polyline farTile;

  private final IntVertexBuffer lineLayer;
  private final TexCoordBuffer polygonLayer;
  private final IndexBuffer labelLayer;
  /**
   * Set by view changes and setScale, and cleared by the draw that consumes it, always under the
   * lock.
   */
  private boolean dirty;
}
