package geo;

import com.google.googlenav.ui.LineRecord;

import geometry.Bounds;

/**
 * A solid line through points that a layer lays over the map, in one color and width.
 */
public class PolylineOverlay implements LineRecord {
  private final GeoPoint[] path;

  /** The line color, as ARGB. */
  private final int color;

  /** The line width in pixels. */
  private final int width;

  public PolylineOverlay(GeoPoint[] path, int color, int width) {
    this.path = path;
    this.color = color;
    this.width = width;
  }

  @Override
  public int getLineId() {
    // Solid.
    return 0;
  }

  @Override
  public GeoPoint[] getSegments() {
    return path;
  }

  @Override
  public GeoPoint[][] getSubSegments() {
    // One part only.
    return null;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public int getHashCode() {
    return hashCode();
  }

  @Override
  public boolean isClickable() {
    return false;
  }

  @Override
  public int getMaxWidth() {
    return color;
  }

  @Override
  public int getPixelSize(ZoomLevel zoom) {
    return width;
  }

  @Override
  public int getIndex() {
    // No fill.
    return -1;
  }

  @Override
  public Bounds getIcon() {
    return null;
  }

  @Override
  public String getName() {
    return "polyline";
  }
}
