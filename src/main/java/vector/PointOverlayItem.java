package vector;

import com.google.android.maps.dalrorio.vector.Material;

import geo.IndoorInfo;
import geo.LabelData;
import geo.Polyline;
import geo.PropertyKey;
import indoor.tiles.TileLayer;
import map.MapHost;
import mapmodel.GeoPoint;
import mapdata.PersistedLayer;
import model.EntityType;
import tiledata.AreaSpec;
import tiledata.Label;
import tiledata.LabelFeature;
import tiledata.LabelText;
import tiledata.MapContext;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * A vector tile decoded from the server's bytes: the tile's image, the names its features are
 * indexed by, and its features with their labels, as the renderers and label builders read them.
 *
 * <p>The byte layouts below are this build's own, as the code names none. All numbers are
 * big-endian, strings are modified UTF-8 with a 2-byte length (as DataOutput.writeUTF writes).
 * <pre>
 * Request header ({@link #writeHeader}, {@link #HEADER_SIZE} bytes):
 *   int format version, int tile size in pixels, float image scale, int number of zoom levels,
 *   int tile types (bit n set for type n), int flags (1 persistent, 2 deltas required),
 *   2 chars language (blank-padded), int the kind of tiles asked for (the store's
 *   {@link Material#getId})
 * Tile:
 *   byte flags (1 partial, 2 over the feature limit), int sort key,
 *   short count + that many strings: index names,
 *   short count + that many strings: key names,
 *   int length + that many bytes: the tile's image,
 *   int count of features, each: byte type, int rank, byte count + that many strings: labels
 * </pre>
 * An indoor tile's first area (type 8) is its building: its labels are the building's id, then
 * its levels' ids; the tile's coordinates carry the building ({@link IndoorInfo}). A road tile's
 * ({@link Material#ROADS}) features of type 2 are road segments: their labels are the road's name,
 * then each of its points as "latitude,longitude" in degrees.
 */
public class PointOverlayItem implements PersistedLayer {
  private static final int HEADER_SIZE = 32;

  private static final int FLAG_PARTIAL = 1;
  private static final int FLAG_EXCEEDS_LIMIT = 2;

  private final MapHost host;
  private final Material tileType;
  private final long expires;
  private final boolean partial;
  private final boolean exceedsLimit;
  private final int sortKey;
  private final String[] indexNames;
  private final String[] keyNames;
  private final byte[] featureData;
  private final MapContext[] features;
  private LabelData tag;

  private PointOverlayItem(MapHost host, Material tileType, long expires, int flags,
      int sortKey, String[] indexNames, String[] keyNames, byte[] featureData,
      MapContext[] features) {
    this.host = host;
    this.tileType = tileType;
    this.expires = expires;
    this.partial = (flags & FLAG_PARTIAL) != 0;
    this.exceedsLimit = (flags & FLAG_EXCEEDS_LIMIT) != 0;
    this.sortKey = sortKey;
    this.indexNames = indexNames;
    this.keyNames = keyNames;
    this.featureData = featureData;
    this.features = features;
  }

  /**
   * Decodes the tile at coords from data, starting at off.
   *
   * @param expires when the tile's data runs out, in ms UTC, or -1 for never
   * @param version the data version, -1 when the answer names none; the tile keeps none
   * @throws IOException if the data ends early
   */
  public static PointOverlayItem create(MapHost coords, byte[] data, int off,
      Material layer, long expires, long version) throws IOException {
    DataInputStream in = new DataInputStream(
        new ByteArrayInputStream(data, off, data.length - off));
    int flags = in.readUnsignedByte();
    int sortKey = in.readInt();
    String[] indexNames = readStrings(in, in.readUnsignedShort());
    String[] keyNames = readStrings(in, in.readUnsignedShort());
    byte[] image = new byte[in.readInt()];
    in.readFully(image);
    MapContext[] features = new MapContext[in.readInt()];
    for (int i = 0; i < features.length; i++) {
      int type = in.readUnsignedByte();
      int rank = in.readInt();
      String[] labels = readStrings(in, in.readUnsignedByte());
      features[i] = layer == Material.ROADS && type == 2
          ? new Road(rank, labels) : new Feature(type, rank, labels);
      if (layer == Material.INDOOR && type == 8 && coords.getTag() == null
          && labels.length > 0) {
        coords = new MapHost(coords.getZoom(), coords.getX(), coords.getY(),
            new LabelData(Collections.singletonMap(PropertyKey.INDOOR,
                new IndoorInfo(EntityType.parse(labels[0])))));
      }
    }
    return new PointOverlayItem(coords, layer, expires, flags, sortKey, indexNames, keyNames,
        image, features);
  }

  private static String[] readStrings(DataInputStream in, int count) throws IOException {
    String[] strings = new String[count];
    for (int i = 0; i < count; i++) {
      strings[i] = in.readUTF();
    }
    return strings;
  }

  /** The size of the request header that {@link #writeHeader} writes. */
  public static int getHeaderSize() {
    return HEADER_SIZE;
  }

  /** Writes the request header for a store's tiles at the start of buf. */
  public static void writeHeader(TileLayer params, int numZoomLevels, byte[] buf) {
    int typeMask = 0;
    for (Iterator it = params.getTypes().iterator(); it.hasNext();) {
      typeMask |= 1 << ((Integer) it.next()).intValue();
    }
    int flags = (params.isPersistent() ? 1 : 0) | (params.requiresDelta() ? 2 : 0);
    String language = params.getLocale() == null
        ? "" : params.getLocale().getLanguage().toLowerCase(Locale.ENGLISH);
    int pos = 0;
    pos = putInt(buf, pos, params.getFormatVersion());
    pos = putInt(buf, pos, params.getTileSize());
    pos = putInt(buf, pos, Float.floatToIntBits(params.getImageScaleFactor()));
    pos = putInt(buf, pos, numZoomLevels);
    pos = putInt(buf, pos, typeMask);
    pos = putInt(buf, pos, flags);
    for (int i = 0; i < 2; i++) {
      char c = i < language.length() ? language.charAt(i) : ' ';
      buf[pos++] = (byte) (c >>> 8);
      buf[pos++] = (byte) c;
    }
    putInt(buf, pos, params.getProjection().getId());
  }

  private static int putInt(byte[] buf, int pos, int value) {
    buf[pos] = (byte) (value >>> 24);
    buf[pos + 1] = (byte) (value >>> 16);
    buf[pos + 2] = (byte) (value >>> 8);
    buf[pos + 3] = (byte) value;
    return pos + 4;
  }

  /** Whether the tile's data has run out at the time now (ms UTC). */
  public boolean isExpired(long now) {
    return expires != -1L && now >= expires;
  }

  /** Sets the tag of the store that fetched the tile. */
  public void setTag(LabelData tag) {
    this.tag = tag;
  }

  @Override
  public MapHost getHost() {
    return host;
  }

  @Override
  public boolean exceedsLimit() {
    return exceedsLimit;
  }

  @Override
  public Material getTileType() {
    return tileType;
  }

  @Override
  public int getFeatureCount() {
    return features.length;
  }

  @Override
  public MapContext getFeature(int index) {
    return features[index];
  }

  @Override
  public boolean isPartial() {
    return partial;
  }

  @Override
  public byte[] getFeatureData() {
    return featureData;
  }

  @Override
  public String[] getIndexNames() {
    return indexNames;
  }

  @Override
  public String[] getKeyNames() {
    return keyNames;
  }

  @Override
  public int getSortKey() {
    return sortKey;
  }

  /**
   * A feature of the tile with its labels. It serves every labelled kind the label builders read:
   * a point label (type 7) takes its first two labels as primary and secondary text.
   */
  private static class Feature implements Label, LabelFeature, AreaSpec {
    private final int type;
    private final int rank;
    private final Text[] labels;

    Feature(int type, int rank, String[] labels) {
      this.type = type;
      this.rank = rank;
      this.labels = new Text[labels.length];
      for (int i = 0; i < labels.length; i++) {
        this.labels[i] = new Text(labels[i]);
      }
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public int getRank() {
      return rank;
    }

    @Override
    public int getLabelCount() {
      return labels.length;
    }

    @Override
    public LabelText getLabel(int index) {
      return labels[index];
    }

    @Override
    public LabelText getPrimaryLabel() {
      return labels.length > 0 ? labels[0] : null;
    }

    @Override
    public LabelText getSecondaryLabel() {
      return labels.length > 1 ? labels[1] : null;
    }
  }

  /**
   * A road segment of a road tile, as the route search (indoor.tiles.RouteSearcher) reads it: the
   * road's name and line. The tiles carry no road class, priority, keys or flags, so those are 0
   * and the weight 1 (a segment that the road graph keeps).
   */
  private static class Road extends mapdata.LabelFeature implements MapContext {
    private final int rank;

    Road(int rank, String[] labels) {
      super(new String[] {labels[0]}, line(labels), null, null, 1, null, 0, 0, 0, null);
      this.rank = rank;
    }

    private static Polyline line(String[] labels) {
      GeoPoint[] points = new GeoPoint[labels.length - 1];
      for (int i = 1; i < labels.length; i++) {
        String[] latLng = labels[i].split(",");
        points[i - 1] = GeoPoint.fromLatLng(
            Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
      }
      return Polyline.fromPoints(points);
    }

    @Override
    public int getType() {
      return 2;
    }

    @Override
    public int getRank() {
      return rank;
    }
  }

  private static class Text implements LabelText {
    private final String text;

    Text(String text) {
      this.text = text;
    }

    @Override
    public String getText() {
      return text;
    }
  }
}
