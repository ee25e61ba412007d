package geo;

import android.graphics.Point;
import android.net.Uri;

import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.AndroidUi;

import graphics.Glyph;
import graphics.GlyphSet;

import java.util.Vector;

/**
 * The raster map engine: the view of the map that the layers draw over, with
 * its size, its {@link RouteRequest} (center, zoom and view mode) and the
 * 256 pixel tiles that cover it. Screen coordinates have their origin at the
 * top left of the view; the center point is drawn at the middle.
 */
public class LayerServices {

  private static final int TILE_SIZE = 256;

  /** The center, zoom level and view mode the map shows. */
  protected RouteRequest request;

  private int width;
  private int height;

  /** The tile data the layers share. */
  private final LayerOptions layerOptions = new LayerOptions();

  /** The tile data sources that the active layers have registered, in registration order. */
  private final Vector sources = new Vector();

  /** Asked for the drag offset while points are put on screen; null when no layer drags. */
  private MapListener mapListener;

  /** The screen the map is shown on, redrawn when the view changes; null until set. */
  private AndroidUi ui;

  /**
   * @param imageCacheSize bytes for tile images
   * @param vectorCacheSize bytes for vector tiles, -1 for none
   * @param dataCacheSize bytes for tile data
   * @param width width of the view in pixels
   * @param height height of the view in pixels
   * @param maxTiles most tiles held at once
   */
  public LayerServices(int imageCacheSize, int vectorCacheSize, int dataCacheSize,
      int width, int height, int maxTiles) {
    this.width = width;
    this.height = height;
    this.request = new RouteRequest(new GeoPoint(0, 0), ZoomLevel.of(ZoomLevel.getMin()), 0);
    layerOptions.setTileListener(this::redraw);
  }

  /** The view has taken its size on screen; the map fills it from now on. */
  public synchronized void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public RouteRequest getRequest() {
    return request;
  }

  public synchronized void setRequest(RouteRequest rq) {
    if (rq != null) {
      this.request = rq;
      redraw();
    }
  }

  public synchronized void setViewMode(int mode) {
    request = new RouteRequest(request.getCenter(), request.getZoom(), mode);
    redraw();
  }

  public void setUi(AndroidUi ui) {
    this.ui = ui;
  }

  public void redraw() {
    if (ui != null) {
      ui.invalidate();
    }
  }

  /** The kind of imagery the tiles are asked for in: the view mode. */
  public byte getDrawMode() {
    return (byte) request.getViewMode();
  }

  public LayerOptions getLayerOptions() {
    return layerOptions;
  }

  /** The markers and icons that the layers draw over the map, each under its character. */
  public GlyphSet getGlyphs() {
    return TextFormatter.getInstance().getGlyphs();
  }

  /**
   * The picture drawn for a friend in place of the photo, at the photo size code: the generic
   * person, both while a photo loads and for a friend who has none.
   */
  public Glyph getFallbackIcon(boolean hasPhoto, int sizeCode) {
    return TextFormatter.getInstance().getFriendGlyph(true, sizeCode);
  }

  /**
   * Adds the tile data source of a layer; a source registered already is kept once. The map asks
   * for its tiles with its own and is drawn again as its data comes in.
   */
  public synchronized void register(LayerOptions options) {
    if (!sources.contains(options)) {
      sources.addElement(options);
      options.setTileListener(this::redraw);
    }
  }

  public synchronized void unregister(LayerOptions options) {
    sources.removeElement(options);
  }

  public boolean isVectorBased() {
    return false;
  }

  /**
   * The link that names the point for a map request: a geo URI of its coordinates.
   */
  public maps.Bounds lookup(GeoPoint point) {
    return new maps.Bounds(Uri.parse("geo:" + point));
  }

  /** Whether an indoor map is shown at the point. Raster tiles have no indoor maps. */
  public boolean hasIndoorMap(GeoPoint point) {
    return false;
  }

  public synchronized void setCenterPoint(GeoPoint point) {
    request = request.withCenter(point);
    redraw();
  }

  public synchronized void setZoom(ZoomLevel level) {
    request = request.withZoom(level);
    redraw();
  }

  /** Centers the map on dest at once; a raster map does not animate. */
  public synchronized void moveToPoint(GeoPoint dest) {
    setCenterPoint(dest);
  }

  /** Moves the center by dx, dy pixels, so the map itself moves by -dx, -dy; by none, it stays. */
  public synchronized void scrollBy(int dx, int dy) {
    if (dx != 0 || dy != 0) {
      setCenterPoint(getMapPoint(request.getCenter(), dx, dy));
    }
  }

  /** Whether the map is drawn in its night colours: it follows the app's dark theme. */
  public boolean isDarkMode() {
    return com.google.googlenav.AppConfig.getInstance().isDarkTheme();
  }

  /** Null removes the listener. */
  public void setMapListener(MapListener listener) {
    this.mapListener = listener;
  }

  /**
   * The point dx, dy pixels right of and below point at the current zoom.
   * Longitude wraps around the world; latitude stops at its edge.
   */
  public GeoPoint getMapPoint(GeoPoint point, int dx, int dy) {
    ZoomLevel zoom = request.getZoom();
    return worldPoint(point.getX(zoom) + dx, point.getY(zoom) + dy, zoom);
  }

  /**
   * The accuracy, in meters, of a point picked on the map at the current zoom: the ground width of
   * one pixel at point.
   */
  public float getMapLocation(GeoPoint point) {
    return point.distanceTo(getMapPoint(point, 1, 0));
  }

  /** The point under screen pixel x, y. */
  public GeoPoint fromScreen(int x, int y) {
    ZoomLevel zoom = request.getZoom();
    GeoPoint center = request.getCenter();
    return worldPoint(center.getX(zoom) + x - width / 2, center.getY(zoom) + y - height / 2, zoom);
  }

  /**
   * Puts the screen pixel of point into result, on the copy of the world
   * nearest the center, moved by the drag offset of the map listener.
   */
  public void toScreen(GeoPoint point, Point result) {
    ZoomLevel zoom = request.getZoom();
    GeoPoint center = request.getCenter();
    int world = zoom.getWorldSize();
    int dx = Math.floorMod(point.getX(zoom) - center.getX(zoom) + world / 2, world) - world / 2;
    result.set(width / 2 + dx, height / 2 + point.getY(zoom) - center.getY(zoom));
    if (mapListener != null) {
      mapListener.offsetPoint(result);
    }
  }

  /** The screen pixel of point, as {@link #toScreen} puts it. */
  public Point translate(GeoPoint point) {
    Point result = new Point();
    toScreen(point, result);
    return result;
  }

  /** Like {@link #toScreen}, but a point off screen is put on the nearest edge pixel. */
  public void geoToScreenClamped(GeoPoint point, Point result) {
    toScreen(point, result);
    result.set(Math.max(0, Math.min(result.x, width - 1)),
        Math.max(0, Math.min(result.y, height - 1)));
  }

  /**
   * The tiles the map asks for: those under the view and a ring one tile
   * wide around it, so the map can scroll before new tiles load. Null while
   * the view has no size.
   */
  public TileRequest[] getTiles() {
    if (width <= 0 || height <= 0) {
      return null;
    }
    ZoomLevel zoom = request.getZoom();
    GeoPoint center = request.getCenter();
    int left = center.getX(zoom) - width / 2;
    int top = center.getY(zoom) - height / 2;
    int tiles = zoom.getWorldSize() / TILE_SIZE;
    int firstColumn = Math.floorDiv(left, TILE_SIZE) - 1;
    int lastColumn = Math.floorDiv(left + width - 1, TILE_SIZE) + 1;
    // Rows stop at the poles; columns wrap, but no column is asked for twice.
    int firstRow = Math.max(0, Math.floorDiv(top, TILE_SIZE) - 1);
    int lastRow = Math.min(tiles - 1, Math.floorDiv(top + height - 1, TILE_SIZE) + 1);
    int columns = Math.min(tiles, lastColumn - firstColumn + 1);
    if (lastRow < firstRow) {
      return new TileRequest[0];
    }
    TileRequest[] result = new TileRequest[columns * (lastRow - firstRow + 1)];
    byte type = getDrawMode();
    int i = 0;
    for (int y = firstRow; y <= lastRow; y++) {
      for (int x = firstColumn; x < firstColumn + columns; x++) {
        result[i++] = TileRequest.create(type, Math.floorMod(x, tiles), y, zoom);
      }
    }
    return result;
  }

  /**
   * Draws the map's tiles that are loaded onto the canvas, whose top left is left, top pixels
   * left of and above the view's, and asks the server for those that are not. The tiles go out in
   * a {@link TileBatchRequest}, which names each tile's kind, the map's view mode, and come back
   * under that kind; the view is drawn again as each answer comes in. The layers' sources ask for
   * the same tiles, with the data of their layers.
   */
  public void drawTiles(graphics.DrawingCanvas canvas, int left, int top) {
    TileRequest[] tiles = getTiles();
    if (tiles == null) {
      return;
    }
    Object[] layerSources;
    synchronized (this) {
      layerSources = sources.toArray();
    }
    ZoomLevel zoom = request.getZoom();
    GeoPoint center = request.getCenter();
    int world = zoom.getWorldSize();
    long now = com.google.googlenav.common.Config.getInstance().getClock().currentTimeMillis();
    for (int i = 0; i < tiles.length; i++) {
      TileRequest tile = tiles[i];
      layerOptions.requestTile(tile, true, now);
      for (Object source : layerSources) {
        ((LayerOptions) source).requestTile(tile, true, now);
      }
      CachedTile cached = (CachedTile) layerOptions.loadedTiles.get(tile);
      Glyph image = cached == null ? null : cached.getImage(now);
      if (image != null) {
        int x = Math.floorMod(tile.getX() * TILE_SIZE - center.getX(zoom) + world / 2, world)
            - world / 2 + width / 2 + left;
        canvas.drawGlyph(image, x, tile.getY() * TILE_SIZE - center.getY(zoom) + height / 2 + top);
      }
    }
    layerOptions.commit();
    for (Object source : layerSources) {
      ((LayerOptions) source).commit();
    }
  }

  public boolean containsTile(TileRequest tile) {
    TileRequest[] tiles = getTiles();
    if (tiles != null) {
      for (int i = 0; i < tiles.length; i++) {
        if (tiles[i].equals(tile)) {
          return true;
        }
      }
    }
    return false;
  }

  /** True if the tile is at the current zoom and shows part of the view, not just the ring. */
  public boolean isRequired(TileRequest tile) {
    ZoomLevel zoom = request.getZoom();
    if (tile.getZoom() != zoom) {
      return false;
    }
    GeoPoint center = request.getCenter();
    int world = zoom.getWorldSize();
    // The tile's left edge relative to the view's left edge, on the copy of the world nearest it.
    int left = Math.floorMod(tile.getX() * TILE_SIZE - (center.getX(zoom) - width / 2)
        + world / 2, world) - world / 2;
    int top = tile.getY() * TILE_SIZE - (center.getY(zoom) - height / 2);
    return left < width && left + TILE_SIZE > 0 && top < height && top + TILE_SIZE > 0;
  }

  public boolean canCover(GeoPoint pt, boolean onScreenOnly) {
    return canCoverAtZoom(pt, onScreenOnly, request.getZoom());
  }

  /**
   * True if the map, kept on its center, shows pt at level: on the screen
   * when onScreenOnly is set, else anywhere on the tiles it asks for.
   */
  public boolean canCoverAtZoom(GeoPoint point, boolean onScreenOnly, ZoomLevel level) {
    GeoPoint center = request.getCenter();
    int world = level.getWorldSize();
    int dx = Math.floorMod(point.getX(level) - center.getX(level) + world / 2, world) - world / 2;
    int dy = point.getY(level) - center.getY(level);
    int x = width / 2 + dx;
    int y = height / 2 + dy;
    if (onScreenOnly) {
      return x >= 0 && x < width && y >= 0 && y < height;
    }
    int left = center.getX(level) - width / 2;
    int top = center.getY(level) - height / 2;
    // The edges of the tiles under the view, widened by the ring.
    int minX = Math.floorDiv(left, TILE_SIZE) * TILE_SIZE - TILE_SIZE - left;
    int maxX = (Math.floorDiv(left + width - 1, TILE_SIZE) + 2) * TILE_SIZE - left;
    int minY = Math.floorDiv(top, TILE_SIZE) * TILE_SIZE - TILE_SIZE - top;
    int maxY = (Math.floorDiv(top + height - 1, TILE_SIZE) + 2) * TILE_SIZE - top;
    return x >= minX && x < maxX && y >= minY && y < maxY;
  }

  /** The point at world pixel x, y, with x wrapped around the world and y kept on it. */
  private static GeoPoint worldPoint(int x, int y, ZoomLevel zoom) {
    int world = zoom.getWorldSize();
    return GeoPoint.of(Math.floorMod(x, world), Math.max(0, Math.min(y, world - 1)),
        zoom.getLevel());
  }
}
