package indoor.tiles;

import model.LayerSource;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A batched server request for up to a fixed number of tiles of one {@link TileLayer}. The
 * layer fills it with {@link #add}, the dispatcher sends it, and once the answer is read the
 * layer hands each decoded tile to the listener of its entry.
 */
abstract class Tile extends ProtocolRequest {
  private final AnimationStep[] entries;
  private int count;

  /** The layer that sent this batch, told when the batch is done. */
  TileLayer owner;

  Tile(int capacity) {
    entries = new AnimationStep[capacity];
  }

  public int getCount() {
    return count;
  }

  public AnimationStep getEntry(int i) {
    return entries[i];
  }

  /** Adds the request when there is room and it may go with those already held. */
  boolean add(AnimationStep request) {
    if (count == entries.length || !isCompatible(request)) {
      return false;
    }
    entries[count++] = request;
    return true;
  }

  /** Whether the request may be sent in this batch; any tile may by default. */
  protected boolean isCompatible(AnimationStep request) {
    return true;
  }

  /** The decoded tile of entry index, or null when the answer held none. */
  public abstract LayerSource getTile(int index);

  /**
   * The raw data of entry index's tile as the answer held it, which the layer keeps on disk; null
   * where there is none or the batch keeps no raw data.
   */
  public byte[] getData(int index) {
    return null;
  }

  /** Sets entry index's raw data, as {@link #getData} gave it, in place of an answer's. */
  public void setData(int index, byte[] data) {
    throw new UnsupportedOperationException();
  }

  /** The request type under which the batch is sent. */
  public abstract int getType();

  public abstract void write(DataOutput out) throws IOException;

  public abstract boolean read(DataInput in) throws IOException;

  @Override
  public int getRequestType() {
    return getType();
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    write(out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    return read(in);
  }

  @Override
  public void onComplete() {
    owner.onBatchDone(this, true);
  }

  @Override
  public void onFailure() {
    owner.onBatchDone(this, false);
  }
}
