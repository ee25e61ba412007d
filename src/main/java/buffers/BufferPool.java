package buffers;

import java.util.ArrayList;

/**
 * A growable run of bytes kept in fixed-size chunks that are shared through a process-wide pool.
 * The writer fills {@link #buffer} from {@link #offset}; once it has written {@link #CHUNK_LIMIT}
 * bytes or more into a chunk, {@link #advance} moves it on to the next one.
 */
public class BufferPool {

  /** Bytes a writer may start a write below; a chunk has room for one more vertex past it. */
  static final int CHUNK_LIMIT = 4096;

  static final int CHUNK_SIZE = CHUNK_LIMIT + 3;

  /** Most chunks kept free in the pool. */
  private static final int MAX_FREE_CHUNKS = 64;

  private static final ArrayList freeChunks = new ArrayList();

  /** The chunks in order; only the first {@link #current} + 1 hold data. */
  private final ArrayList chunks = new ArrayList();

  /** The bytes used in each chunk before the current one. */
  private final ArrayList used = new ArrayList();

  private int current;

  /** The chunk being written. */
  public Object buffer;

  /** Where writing goes on in {@link #buffer}. */
  public int offset;

  public BufferPool(int capacity) {
    grow(capacity);
    buffer = chunks.get(0);
  }

  /**
   * Takes the writer's position in the current chunk; from {@link #CHUNK_LIMIT} on, writing moves
   * to the start of the next chunk.
   */
  public void advance(int position) {
    if (position >= CHUNK_LIMIT) {
      used.add(Integer.valueOf(position));
      current++;
      if (current == chunks.size()) {
        chunks.add(obtainChunk());
      }
      offset = 0;
    } else {
      offset = position;
    }
    buffer = chunks.get(current);
  }

  /**
   * Appends the first length bytes of data, leaving the writer after them.
   */
  public void put(byte[] data, int length) {
    int from = 0;
    while (from < length) {
      int count = Math.min(length - from, CHUNK_LIMIT - offset);
      System.arraycopy(data, from, (byte[]) buffer, offset, count);
      from += count;
      advance(offset + count);
    }
  }

  /**
   * Makes sure chunks for at least capacity bytes are held.
   */
  public void grow(int capacity) {
    while (chunks.size() * CHUNK_LIMIT < capacity || chunks.isEmpty()) {
      chunks.add(obtainChunk());
    }
  }

  /**
   * Empties the pool, keeping its chunks.
   */
  public void clear() {
    used.clear();
    current = 0;
    buffer = chunks.get(0);
    offset = 0;
  }

  /**
   * Hands the chunks back to the shared pool; this must not be used after.
   */
  public void release() {
    synchronized (freeChunks) {
      for (int i = 0; i < chunks.size() && freeChunks.size() < MAX_FREE_CHUNKS; i++) {
        freeChunks.add(chunks.get(i));
      }
    }
    chunks.clear();
    used.clear();
    buffer = null;
  }

  /**
   * Gives the bytes written so far to writer, chunk by chunk in order. The writer's position must
   * have been passed to {@link #advance} first.
   */
  public void drain(ChunkWriter writer) {
    for (int i = 0; i < current; i++) {
      writer.write((byte[]) chunks.get(i), ((Integer) used.get(i)).intValue());
    }
    writer.write((byte[]) chunks.get(current), offset);
  }

  /**
   * The bytes held in chunks, used or not, plus an array header each.
   */
  public int getMemorySize() {
    return chunks.size() * (16 + CHUNK_SIZE);
  }

  private static byte[] obtainChunk() {
    synchronized (freeChunks) {
      if (!freeChunks.isEmpty()) {
        return (byte[]) freeChunks.remove(freeChunks.size() - 1);
      }
    }
    return new byte[CHUNK_SIZE];
  }
}
