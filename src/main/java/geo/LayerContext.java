package geo;

import android.graphics.Point;

import geometry.Bounds;

import map.MapHost;
import map.MapStateListener;

import java.util.Vector;

/**
 * The map's view: its center and zoom level on a screen of a given size, the
 * conversions between points and screen pixels, and the listeners told when
 * the view moves. Subclasses move the camera that draws the map.
 */
public abstract class LayerContext {

  /** Size of the view in pixels. */
  protected int width;
  protected int height;

  private final Vector listeners = new Vector();

  /** Told when a change of the view has been handled; null while none is set. */
  private MapStateListener stateListener;

  /** Set while the map is not shown, after a finished transition; the layers draw nothing then. */
  private volatile boolean suspended;

  public synchronized void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public boolean isSuspended() {
    return suspended;
  }

  public void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }

  /** The shorter side of the view in pixels. */
  public int getViewSize() {
    return Math.min(width, height);
  }

  public void addViewportListener(ViewportListener listener) {
    listeners.addElement(listener);
  }

  public void setListener(MapStateListener listener) {
    stateListener = listener;
  }

  /** Tells the listeners of a change around the center of the view. */
  protected void fireChanged(boolean centerChanged, boolean zoomChanged, boolean move) {
    fireChangedAt(centerChanged, zoomChanged, move, width / 2, height / 2);
  }

  /** Tells the listeners of a change around the screen point x, y. */
  protected void fireChangedAt(boolean centerChanged, boolean zoomChanged, boolean move, int x,
      int y) {
    Object[] copy;
    synchronized (listeners) {
      copy = new Object[listeners.size()];
      listeners.copyInto(copy);
    }
    for (int i = 0; i < copy.length; i++) {
      ((ViewportListener) copy[i]).onViewportChanged(centerChanged, zoomChanged, move, x, y);
    }
    MapStateListener state = stateListener;
    if (state != null) {
      // A change that is not a move is told once the view has settled: the transition finished.
      state.onStateChanged(false, false, !move, x, y);
    }
  }

  /** The distance in meters that the given number of pixels cover at center. */
  public abstract float pixelsToMeters(int pixels, GeoPoint center);

  /** The number of pixels that the given distance in meters covers at center. */
  public float metersToPixels(float meters, GeoPoint center) {
    return meters / pixelsToMeters(1, center);
  }

  public abstract int getVisibleWidth();

  public abstract int getVisibleBottom();

  /** The visible width for the view that request describes. */
  public abstract int getVisibleWidthFor(RouteRequest request);

  public abstract int getVisibleBottomFor(RouteRequest request);

  public abstract GeoPoint getCenter();

  public abstract ZoomLevel getZoom();

  public abstract float getBearing();

  /** The tile at the current zoom level that holds the center of the view. */
  public MapHost getTileCoordinates() {
    mapmodel.GeoPoint center = mapmodel.GeoPoint.fromFix(getCenter());
    return MapHost.forPoint(getZoom().getLevel(), center.getX(), center.getY(), null);
  }

  /** The view state: center, zoom level and map mode. */
  public abstract RouteRequest getRequest();

  public abstract void setViewMode(int mode);

  /** Moves the view to point and level at once; a null level keeps the zoom. */
  protected abstract void moveTo(GeoPoint point, ZoomLevel level);

  public abstract void animateTo(GeoPoint point, ZoomLevel level);

  /** Shows the point at indexOfLookAt of the points from start to end. */
  public abstract void lookAt(GeoPoint[] points, int start, int indexOfLookAt, int end,
      ZoomLevel level);

  /** Moves the view to point at level, animated. */
  public void centerOn(GeoPoint point, ZoomLevel level) {
    animateTo(point, level);
  }

  public void setCenter(GeoPoint point) {
    moveTo(point, null);
  }

  public void setZoom(ZoomLevel level) {
    moveTo(getCenter(), level);
  }

  public void setCenterAndZoom(GeoPoint point, ZoomLevel level) {
    moveTo(point, level);
  }

  public abstract void scrollBy(int dx, int dy);

  /** Shows the indoor level that bounds names. */
  public abstract void setBounds(Bounds bounds);

  /** Zooms to level around the screen point x, y. */
  protected abstract void zoomTo(ZoomLevel level, int x, int y);

  /**
   * Zooms one level in, or out when out is set, around the screen point x, y. False when the view
   * is already at the last level that way.
   */
  public boolean zoomStep(boolean out, int x, int y) {
    ZoomLevel level = out ? getZoom().previous() : getZoom().next();
    if (level == null) {
      return false;
    }
    zoomTo(level, x, y);
    return true;
  }

  /** Zooms one level in, or out when out is set, around the center of the view. */
  public void zoomStep(boolean out) {
    zoomStep(out, width / 2, height / 2);
  }

  /** Tells the listeners to redraw a view that has neither moved nor zoomed. */
  public void updateViews() {
    fireChanged(false, false, false);
  }

  /** Puts the view at point and level without telling the listeners. */
  protected abstract void jumpTo(GeoPoint point, ZoomLevel level);

  /** The highest zoom level that has map data at center. */
  public abstract int getMaxZoom(GeoPoint center);

  public abstract boolean isAtMaxZoom();

  public abstract boolean isAtMinZoom();

  public abstract boolean isMoving();

  /**
   * Writes into pt the screen point of homePoint when the view is centered on
   * endPoint at zoomLevel.
   */
  protected abstract void toScreenAt(GeoPoint endPoint, ZoomLevel zoomLevel, GeoPoint homePoint,
      Point pt);

  protected abstract void toScreen(GeoPoint point, Point result);

  /** The point at screen x, y when the view is centered on focus at level. */
  protected abstract GeoPoint fromScreenAt(GeoPoint focus, ZoomLevel level, int x, int y);

  /** The latitude span of the view in degrees * 1E6. */
  public int getLatitudeSpan() {
    return getLatitudeSpan(getCenter(), getZoom());
  }

  /** The longitude span of the view in degrees * 1E6. */
  public int getLongitudeSpan() {
    return getLongitudeSpan(getCenter(), getZoom());
  }

  /** The latitude span in degrees * 1E6 of the view that request describes. */
  public int getLatitudeSpan(RouteRequest request) {
    return getLatitudeSpan(request.getCenter(), request.getZoom());
  }

  public int getLongitudeSpan(RouteRequest request) {
    return getLongitudeSpan(request.getCenter(), request.getZoom());
  }

  private int getLatitudeSpan(GeoPoint center, ZoomLevel level) {
    return Math.abs(fromScreenAt(center, level, 0, 0).getLatitudeE6()
        - fromScreenAt(center, level, 0, height).getLatitudeE6());
  }

  private int getLongitudeSpan(GeoPoint center, ZoomLevel level) {
    return Math.abs(fromScreenAt(center, level, width, 0).getLongitudeE6()
        - fromScreenAt(center, level, 0, 0).getLongitudeE6());
  }

  /**
   * Zooms to the highest level at which the view, kept on its center, shows
   * the given spans in degrees * 1E6.
   */
  public void setSpan(int latitudeSpan, int longitudeSpan) {
    GeoPoint center = getCenter();
    ZoomLevel level = ZoomLevel.of(getMaxZoom(center));
    while (level.previous() != null
        && (getLatitudeSpan(center, level) < latitudeSpan
            || getLongitudeSpan(center, level) < longitudeSpan)) {
      level = level.previous();
    }
    setZoom(level);
  }

  /**
   * The highest zoom at which the view, less padX pixels across and padY down, shows the given
   * spans in degrees * 1E6 around its center.
   */
  public ZoomLevel computeZoom(int latitudeSpan, int longitudeSpan, int padX, int padY) {
    GeoPoint center = getCenter();
    ZoomLevel level = ZoomLevel.of(getMaxZoom(center));
    while (level.previous() != null
        && ((long) getLatitudeSpan(center, level) * (height - padY) < (long) latitudeSpan * height
            || (long) getLongitudeSpan(center, level) * (width - padX)
                < (long) longitudeSpan * width)) {
      level = level.previous();
    }
    return level;
  }
}
