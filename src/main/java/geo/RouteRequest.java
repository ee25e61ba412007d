package geo;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.googlenav.android.AndroidEnv;

/**
 * A view of the map: the point at its center, its zoom level and its view
 * mode. Immutable; the with methods return changed copies.
 */
public class RouteRequest {

  private final GeoPoint center;
  private final ZoomLevel zoom;
  private final int viewMode;

  public RouteRequest(GeoPoint center, ZoomLevel zoom, int viewMode) {
    this.center = center;
    this.zoom = zoom;
    this.viewMode = viewMode;
  }

  public GeoPoint getCenter() {
    return center;
  }

  public ZoomLevel getZoom() {
    return zoom;
  }

  public int getViewMode() {
    return viewMode;
  }

  /** Whether the view shows satellite imagery: view mode 1, as the map type menu sets it. */
  public boolean isSatellite() {
    return viewMode == 1;
  }

  /** Whether the view shows terrain: view mode 2, the map type after the map and satellite. */
  public boolean isTerrain() {
    return viewMode == 2;
  }

  /** Whether only raster tiles can be shown: the vector map cannot be drawn on this device. */
  public boolean isRasterOnly() {
    return !AndroidEnv.instance.isVectorEnabled();
  }

  /**
   * Whether the view is drawn as the vector map: the plain map (view mode 0) on a device that can
   * draw it; satellite and terrain are drawn from raster tiles.
   */
  public boolean isVectorEnabled() {
    return viewMode == 0 && !isRasterOnly();
  }

  /** Whether the indoor overlay is shown over the map: indoor maps are on in the flags. */
  public boolean isOverlayEnabled() {
    return FeatureFlags.isIndoorEnabled();
  }

  public RouteRequest withCenter(GeoPoint center) {
    return new RouteRequest(center, zoom, viewMode);
  }

  public RouteRequest withZoom(ZoomLevel zoom) {
    return new RouteRequest(center, zoom, viewMode);
  }
}
