package buffers;

/**
 * Takes the chunks of a BufferPool in order as it drains.
 */
public interface ChunkWriter {
  /** Takes the first length bytes of chunk. */
  void write(byte[] chunk, int length);
}
