package pool;

import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 * A growable run of ints kept in fixed-size chunks that are shared through a process-wide pool.
 * The writer fills {@link #chunk} from {@link #chunkPosition}; once it has written
 * {@link #CHUNK_LIMIT} ints or more into a chunk, {@link #advance} moves it on to the next one.
 */
public class PooledIntBuffer {

  /** Ints a writer may start a write below; a chunk has room for one more vertex past it. */
  static final int CHUNK_LIMIT = 1024;

  static final int CHUNK_SIZE = CHUNK_LIMIT + 3;

  /** Most chunks kept free in the pool. */
  private static final int MAX_FREE_CHUNKS = 64;

  private static final ArrayList freeChunks = new ArrayList();

  /** The chunks in order; only the first {@link #current} + 1 hold data. */
  private final ArrayList chunks = new ArrayList();

  /** The ints used in each chunk before the current one. */
  private final ArrayList used = new ArrayList();

  private int current;

  /** The chunk being written. */
  public Object chunk;

  /** Where writing goes on in {@link #chunk}. */
  public int chunkPosition;

  public PooledIntBuffer(int capacity) {
    ensureCapacity(capacity);
    chunk = chunks.get(0);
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
      chunkPosition = 0;
    } else {
      chunkPosition = position;
    }
    chunk = chunks.get(current);
  }

  /**
   * Appends the first length ints of data, leaving the writer after them.
   */
  public void append(int[] data, int length) {
    int offset = 0;
    while (offset < length) {
      int count = Math.min(length - offset, CHUNK_LIMIT - chunkPosition);
      System.arraycopy(data, offset, (int[]) chunk, chunkPosition, count);
      offset += count;
      advance(chunkPosition + count);
    }
  }

  /**
   * Makes sure chunks for at least capacity ints are held.
   */
  public void ensureCapacity(int capacity) {
    while (chunks.size() * CHUNK_LIMIT < capacity || chunks.isEmpty()) {
      chunks.add(obtainChunk());
    }
  }

  /**
   * Empties the buffer, keeping its chunks.
   */
  public void reset() {
    used.clear();
    current = 0;
    chunk = chunks.get(0);
    chunkPosition = 0;
  }

  /**
   * Hands the chunks back to the pool; the buffer must not be used after.
   */
  public void release() {
    synchronized (freeChunks) {
      for (int i = 0; i < chunks.size() && freeChunks.size() < MAX_FREE_CHUNKS; i++) {
        freeChunks.add(chunks.get(i));
      }
    }
    chunks.clear();
    used.clear();
    chunk = null;
  }

  /**
   * Puts the ints written so far into target, in order. The writer's position must have been
   * passed to {@link #advance} first.
   */
  public void copyTo(IntBuffer target) {
    for (int i = 0; i < current; i++) {
      target.put((int[]) chunks.get(i), 0, ((Integer) used.get(i)).intValue());
    }
    target.put((int[]) chunks.get(current), 0, chunkPosition);
  }

  /**
   * The ints held in chunks, used or not.
   */
  public int size() {
    return chunks.size() * CHUNK_SIZE;
  }

  private static int[] obtainChunk() {
    synchronized (freeChunks) {
      if (!freeChunks.isEmpty()) {
        return (int[]) freeChunks.remove(freeChunks.size() - 1);
      }
    }
    return new int[CHUNK_SIZE];
  }
}
