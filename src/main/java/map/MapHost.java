package map;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.BoundingBox;
import geo.LabelData;
import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile of the map: column x and row y of the 2^zoom by 2^zoom grid at a
 * zoom level, column 0 in the west and row 0 in the north. Its area in the vector map's model space is
 * a square of 2^(30 - zoom) units.
 */
public class MapHost {

  private int zoom;
  private int x;
  private int y;
  /** What the tile carries beside its coordinates; null for none. */
  private final LabelData tag;

  public MapHost(int zoom, int x, int y) {
    this(zoom, x, y, null);
  }

  public MapHost(int zoom, int x, int y, LabelData tag) {
    this.zoom = zoom;
    this.x = x;
    this.y = y;
    this.tag = tag;
  }

  /**
   * The tile at the given zoom level that holds the model space point x, y;
   * written into reuse and returned, or a new tile if reuse is null.
   */
  public static MapHost forPoint(int zoom, int x, int y, MapHost reuse) {
    int shift = 30 - zoom;
    int column = (int) (((long) x + (1 << 29)) >> shift);
    int row = (int) (((1L << 29) - y) >> shift);
    if (reuse == null) {
      return new MapHost(zoom, column, row);
    }
    reuse.zoom = zoom;
    reuse.x = column;
    reuse.y = row;
    return reuse;
  }

  /**
   * The tiles at the given zoom level that cover the box, row by row from the
   * north-west one; the list may be changed by the caller.
   */
  public static List forArea(BoundingBox box, int zoom) {
    MapHost northWest = forPoint(zoom, box.getMin().getX(), box.getMax().getY(), null);
    MapHost southEast = forPoint(zoom, box.getMax().getX(), box.getMin().getY(), null);
    // Parts of the box beyond the edges of the world hold no tiles.
    int last = (1 << zoom) - 1;
    List tiles = new ArrayList();
    for (int row = Math.max(northWest.y, 0); row <= Math.min(southEast.y, last); row++) {
      for (int column = Math.max(northWest.x, 0); column <= Math.min(southEast.x, last);
          column++) {
        tiles.add(new MapHost(zoom, column, row));
      }
    }
    return tiles;
  }

  /** Reads a tile written by {@link #toProtoBuf}. */
  public static MapHost fromProtoBuf(ProtoBuf buf) {
    return new MapHost(buf.getInt(1), buf.getInt(2), buf.getInt(3));
  }

  public ProtoBuf toProtoBuf() {
    ProtoBuf buf = new ProtoBuf(null);
    buf.setInt(1, zoom);
    buf.setInt(2, x);
    buf.setInt(3, y);
    return buf;
  }

  public int getZoom() {
    return zoom;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public LabelData getTag() {
    return tag;
  }

  /**
   * A number that names the tile: a leading 1 bit above the 2 * zoom bits of x and y, so tiles of
   * different zoom levels never share one.
   */
  public long getKey() {
    return (1L << (2 * zoom)) | ((long) x << zoom) | y;
  }

  /** The tile that the transform maps this one onto, with this tile's tag. */
  public MapHost transform(model.MapTransform xform) {
    MapHost target = xform.apply(zoom, x, y);
    return new MapHost(target.zoom, target.x, target.y, tag);
  }

  /** The tile's area in model space. */
  public BoundingBox getBounds() {
    int size = 1 << (30 - zoom);
    int minX = x * size - (1 << 29);
    int maxY = (1 << 29) - y * size;
    return new BoundingBox(new GeoPoint(minX, maxY - size + 1),
        new GeoPoint(minX + size - 1, maxY));
  }

  public GeoPoint getCenter() {
    int size = 1 << (30 - zoom);
    return new GeoPoint(x * size - (1 << 29) + size / 2, (1 << 29) - y * size - size / 2);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof MapHost)) {
      return false;
    }
    MapHost other = (MapHost) o;
    return zoom == other.zoom && x == other.x && y == other.y;
  }

  @Override
  public int hashCode() {
    return (zoom * 31 + x) * 31 + y;
  }

  @Override
  public String toString() {
    return "MapHost[" + zoom + "," + x + "," + y + "]";
  }
}
