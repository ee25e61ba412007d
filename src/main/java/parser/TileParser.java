package parser;

import com.google.android.maps.dalrorio.vector.Material;

import geo.Polyline;
import map.MapHost;
import mapdata.LabelFeature;
import mapdata.LinkFeature;
import model.LayerSource;
import model.TileBuilder;
import tiledata.MapContext;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decodes the route tiles of a route layer: the road segments and the links between them that
 * a route search walks.
 *
 * <p>The byte layout is this build's own, as the code names none. All numbers are big-endian,
 * strings are modified UTF-8 with a 2-byte length (as DataOutput.writeUTF writes).
 * <pre>
 *   int data version,
 *   int count of features, each:
 *     byte kind (0 road segment, 1 link), int priority,
 *     short count of points + that many (int x, int y, int z) in model coordinates,
 *     a road segment goes on with: int road class, int weight, int flags,
 *       byte count + that many strings: names, byte count + that many ints: end point keys
 * </pre>
 */
public class TileParser {
  private static final int KIND_SEGMENT = 0;
  private static final int KIND_LINK = 1;

  /** The data version of the tile in data at off. */
  public static int readVersion(byte[] data, int off) throws IOException {
    return open(data, off).readInt();
  }

  /**
   * Decodes the tile at coords from data, starting at off.
   *
   * @param expires when the tile's data runs out, in ms UTC
   * @throws IOException if the data ends early or names an unknown kind of feature
   */
  public static LayerSource parse(MapHost coords, byte[] data, int off, long expires)
      throws IOException {
    DataInputStream in = open(data, off);
    in.readInt();
    MapContext[] features = new MapContext[in.readInt()];
    for (int i = 0; i < features.length; i++) {
      int kind = in.readUnsignedByte();
      int priority = in.readInt();
      int[] points = new int[3 * in.readUnsignedShort()];
      for (int j = 0; j < points.length; j++) {
        points[j] = in.readInt();
      }
      Polyline line = Polyline.fromCoordinates(points);
      if (kind == KIND_SEGMENT) {
        int roadClass = in.readInt();
        int weight = in.readInt();
        int flags = in.readInt();
        String[] names = new String[in.readUnsignedByte()];
        for (int j = 0; j < names.length; j++) {
          names[j] = in.readUTF();
        }
        Object[] keys = new Object[in.readUnsignedByte()];
        for (int j = 0; j < keys.length; j++) {
          keys[j] = Integer.valueOf(in.readInt());
        }
        features[i] = new Segment(names, line, weight, keys, roadClass, priority, flags);
      } else if (kind == KIND_LINK) {
        features[i] = new Link(line, priority);
      } else {
        throw new IOException("Unknown route feature kind " + kind);
      }
    }
    return new TileBuilder.LayerTile(coords, features, null, expires, Material.ROUTE_LAYER);
  }

  private static DataInputStream open(byte[] data, int off) {
    return new DataInputStream(new ByteArrayInputStream(data, off, data.length - off));
  }

  /** A road segment of a route tile. */
  private static class Segment extends LabelFeature implements MapContext {
    Segment(String[] names, Polyline geometry, int weight, Object[] keys, int roadClass,
        int priority, int flags) {
      super(names, geometry, null, null, weight, keys, roadClass, priority, flags, new int[0]);
    }

    /** A feature with labels: the road's names. */
    @Override
    public int getType() {
      return 2;
    }

    @Override
    public int getRank() {
      return getPriority();
    }
  }

  /** A link of a route tile, which joins road segments. */
  private static class Link extends LinkFeature implements MapContext {
    Link(Polyline geometry, int priority) {
      super(geometry, priority);
    }

    /** Drawn and searched like a road segment, without names. */
    @Override
    public int getType() {
      return 2;
    }

    @Override
    public int getRank() {
      return getPriority();
    }
  }
}
