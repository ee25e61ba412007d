package geo;

import android.graphics.Point;

import com.google.googlenav.ui.BaseMapLayer;
import com.google.googlenav.ui.DragBuffer;

import geometry.Bounds;

/**
 * A {@link LayerContext} over the raster map of a {@link LayerServices}: north is always up, the
 * view is flat, and zooming around a point is handed to the base map layer.
 */
public class LayerContextImpl extends LayerContext {

  /** Meters around the equator. */
  private static final double EARTH_CIRCUMFERENCE = 40075016.686;

  private final LayerServices services;
  private final BaseMapLayer zoomLayer;
  private final DragBuffer dragBuffer;

  /** Whether zooming around a point goes through the base map layer. */
  private final boolean zoomThroughLayer;

  public LayerContextImpl(LayerServices services, BaseMapLayer zoomLayer, DragBuffer dragBuffer,
      boolean zoomThroughLayer) {
    this.services = services;
    this.zoomLayer = zoomLayer;
    this.dragBuffer = dragBuffer;
    this.zoomThroughLayer = zoomThroughLayer;
    setSize(services.getWidth(), services.getHeight());
  }

  @Override
  public float pixelsToMeters(int pixels, GeoPoint center) {
    double metersPerPixel = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(center.getLatitude() * 1e-6))
        / getZoom().getWorldSize();
    return (float) (pixels * metersPerPixel);
  }

  /** The raster view is flat, so the visible width is the width of the view. */
  @Override
  public int getVisibleWidth() {
    return width;
  }

  @Override
  public int getVisibleBottom() {
    return height;
  }

  @Override
  public int getVisibleWidthFor(RouteRequest request) {
    return width;
  }

  @Override
  public int getVisibleBottomFor(RouteRequest request) {
    return height;
  }

  @Override
  public GeoPoint getCenter() {
    return services.getRequest().getCenter();
  }

  @Override
  public ZoomLevel getZoom() {
    return services.getRequest().getZoom();
  }

  /** A raster map is never rotated. */
  @Override
  public float getBearing() {
    return 0;
  }

  @Override
  public RouteRequest getRequest() {
    return services.getRequest();
  }

  @Override
  public void setViewMode(int mode) {
    services.setViewMode(mode);
  }

  @Override
  protected void moveTo(GeoPoint point, ZoomLevel level) {
    RouteRequest current = services.getRequest();
    ZoomLevel zoom = level == null ? current.getZoom() : level;
    boolean centerChanged = !point.equals(current.getCenter());
    boolean zoomChanged = zoom != current.getZoom();
    if (centerChanged || zoomChanged) {
      fireChanged(centerChanged, zoomChanged, true);
      jumpTo(point, zoom);
    }
  }

  /** A raster map does not animate: the view moves at once. */
  @Override
  public void animateTo(GeoPoint point, ZoomLevel level) {
    moveTo(point, level);
  }

  @Override
  public void lookAt(GeoPoint[] points, int start, int indexOfLookAt, int end,
      ZoomLevel level) {
    // Only the point at indexOfLookAt is used. start and end are ignored.
    if (points != null) {
      centerOn(points[indexOfLookAt], level);
    }
  }

  @Override
  public void scrollBy(int dx, int dy) {
    fireChanged(true, false, true);
    services.scrollBy(dx, dy);
  }

  /** Raster tiles have no indoor levels to show. */
  @Override
  public void setBounds(Bounds bounds) {
  }

  /**
   * Zooms so that the point under x, y stays there. The base map layer does it when it can start;
   * otherwise the view jumps to the new level.
   */
  @Override
  protected void zoomTo(ZoomLevel level, int x, int y) {
    fireChangedAt(false, true, true, x, y);
    if (zoomThroughLayer && zoomLayer != null && zoomLayer.canStart()) {
      zoomLayer.start(level, x, y);
      return;
    }
    GeoPoint focus = fromScreenAt(getCenter(), getZoom(), x, y);
    // The new center lies as far from the focus, in pixels of the new level, as the view center
    // lies from x, y.
    jumpTo(fromScreenAt(focus, level, width - x, height - y), level);
  }

  @Override
  protected void jumpTo(GeoPoint point, ZoomLevel level) {
    services.setRequest(services.getRequest().withCenter(point).withZoom(level));
  }

  /** Raster tiles go down to the finest level everywhere. */
  @Override
  public int getMaxZoom(GeoPoint center) {
    return ZoomLevel.of(Integer.MAX_VALUE).getLevel();
  }

  @Override
  public boolean isAtMaxZoom() {
    ZoomLevel level = getZoom();
    return level.next() == null || level.getLevel() >= getMaxZoom(getCenter());
  }

  @Override
  public boolean isAtMinZoom() {
    return getZoom().previous() == null;
  }

  @Override
  public boolean isMoving() {
    return (dragBuffer != null && dragBuffer.isDragging())
        || (zoomLayer != null && zoomLayer.isActive());
  }

  @Override
  protected void toScreenAt(GeoPoint endPoint, ZoomLevel zoomLevel, GeoPoint homePoint,
      Point pt) {
    int world = zoomLevel.getWorldSize();
    // The copy of the world nearest the center.
    int dx = Math.floorMod(homePoint.getX(zoomLevel) - endPoint.getX(zoomLevel) + world / 2,
        world) - world / 2;
    pt.set(width / 2 + dx, height / 2 + homePoint.getY(zoomLevel) - endPoint.getY(zoomLevel));
  }

  @Override
  protected void toScreen(GeoPoint point, Point result) {
    services.toScreen(point, result);
  }

  @Override
  protected GeoPoint fromScreenAt(GeoPoint focus, ZoomLevel level, int x, int y) {
    int world = level.getWorldSize();
    int worldX = Math.floorMod(focus.getX(level) + x - width / 2, world);
    int worldY = Math.max(0, Math.min(focus.getY(level) + y - height / 2, world - 1));
    return GeoPoint.of(worldX, worldY, level.getLevel());
  }
}
