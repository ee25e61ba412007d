package geo;

/**
 * A map tile to fetch or draw: its kind of imagery, its column x and row y,
 * and its zoom level.
 */
public final class TileRequest {

  private final byte type;
  private final int x;
  private final int y;
  private final ZoomLevel zoom;

  private TileRequest(byte type, int x, int y, ZoomLevel zoom) {
    this.type = type;
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

  public static TileRequest create(byte type, int x, int y, ZoomLevel zoom) {
    return new TileRequest(type, x, y, zoom);
  }

  /** The kind of imagery: the map's view mode, as {@link LayerServices#getDrawMode} gives it. */
  public byte getType() {
    return type;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public ZoomLevel getZoom() {
    return zoom;
  }

  /**
   * The key of the tile in the tile cache: the same tile with type 0, as the
   * data cached for a tile is shared by every kind of imagery.
   */
  public TileRequest getCacheKey() {
    return type == 0 ? this : new TileRequest((byte) 0, x, y, zoom);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TileRequest)) {
      return false;
    }
    TileRequest other = (TileRequest) o;
    return type == other.type && x == other.x && y == other.y && zoom == other.zoom;
  }

  @Override
  public int hashCode() {
    return ((type * 31 + x) * 31 + y) * 31 + zoom.getLevel();
  }

  @Override
  public String toString() {
    return "TileRequest[" + type + "," + x + "," + y + "," + zoom.getLevel() + "]";
  }
}
