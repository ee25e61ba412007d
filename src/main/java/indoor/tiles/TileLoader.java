package indoor.tiles;

import model.LayerSource;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A {@link Tile} batch of a {@link TileLayer} whose answer holds each tile as raw bytes; a
 * subclass decodes them.
 *
 * <p>The request and answer layout is this build's own, as the code names none. Request: a
 * 4-byte length, then the bytes of {@link #createRequestData} (a subclass may put a header in
 * front), which end with zoom, x and y (4-byte ints) of each tile. Answer: the count of tiles,
 * then per tile a 4-byte length (-1 for a tile without data) and that many bytes.
 */
abstract class TileLoader extends Tile {
  /** Request type of tile batches. */
  static final int REQUEST_TYPE = 26;

  /** Bytes of one tile's coordinates in the request. */
  private static final int COORDS_SIZE = 12;

  /** Up to this many tiles go in one batch. */
  private static final int CAPACITY = 16;

  /** The layer whose request parameters the request carries. */
  protected final TileLayer params;

  /** The raw data of each entry's tile, as read from the answer; null where there is none. */
  protected byte[][] responses = new byte[CAPACITY][];

  TileLoader(TileLayer params) {
    super(CAPACITY);
    this.params = params;
  }

  /** The request of entry i. */
  protected AnimationStep getRequest(int i) {
    return getEntry(i);
  }

  /** Decodes the tile of entry tileidx from its raw data, or returns null when it has none. */
  protected abstract LayerSource decodeTile(int tileidx) throws IOException;

  /** The raw data of entry i. */
  protected abstract byte[] getResponseData(int i);

  /** The data version of the answer, or -1 when it names none. */
  protected int getVersion() {
    return -1;
  }

  /**
   * Returns a buffer for the request whose last size bytes take the tiles' coordinates; the
   * bytes in front of them are the subclass's header.
   */
  protected byte[] createRequestData(int size, int numZoomLevels) {
    return new byte[size];
  }

  @Override
  public byte[] getData(int index) {
    return getResponseData(index);
  }

  @Override
  public void setData(int index, byte[] data) {
    responses[index] = data;
  }

  @Override
  public LayerSource getTile(int index) {
    try {
      return decodeTile(index);
    } catch (IOException e) {
      // Data that can't be decoded counts as no data.
      return null;
    }
  }

  @Override
  public int getType() {
    return REQUEST_TYPE;
  }

  @Override
  public void write(DataOutput out) throws IOException {
    int size = getCount() * COORDS_SIZE;
    byte[] buf = createRequestData(size, params.getNumZoomLevels());
    int pos = buf.length - size;
    for (int i = 0; i < getCount(); i++) {
      map.MapHost coords = getEntry(i).getCoords();
      pos = putInt(buf, pos, coords.getZoom());
      pos = putInt(buf, pos, coords.getX());
      pos = putInt(buf, pos, coords.getY());
    }
    out.writeInt(buf.length);
    out.write(buf);
  }

  private static int putInt(byte[] buf, int pos, int value) {
    buf[pos] = (byte) (value >>> 24);
    buf[pos + 1] = (byte) (value >>> 16);
    buf[pos + 2] = (byte) (value >>> 8);
    buf[pos + 3] = (byte) value;
    return pos + 4;
  }

  @Override
  public boolean read(DataInput in) throws IOException {
    int count = in.readInt();
    if (count != getCount()) {
      return false;
    }
    for (int i = 0; i < count; i++) {
      int length = in.readInt();
      if (length >= 0) {
        responses[i] = new byte[length];
        in.readFully(responses[i]);
      }
    }
    return true;
  }
}
