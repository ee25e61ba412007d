package pool;

import static org.junit.Assert.assertEquals;

import java.nio.IntBuffer;

import org.junit.Test;

/**
 * Writes the way IntVertexBuffer does: three ints at a time into the current chunk, handing the
 * position over once it reaches the chunk limit.
 */
public class PooledIntBufferTest {

  private static int write(PooledIntBuffer buffer, int position, int value) {
    int[] chunk = (int[]) buffer.chunk;
    chunk[position++] = value;
    chunk[position++] = value + 1;
    chunk[position++] = value + 2;
    if (position >= 1024) {
      buffer.advance(position);
      position = buffer.chunkPosition;
    }
    return position;
  }

  @Test
  public void valuesWrittenAcrossChunksComeBackInOrder() {
    PooledIntBuffer buffer = new PooledIntBuffer(1024);
    int position = buffer.chunkPosition;
    int vertices = 1000;
    for (int i = 0; i < vertices; i++) {
      position = write(buffer, position, i * 3);
    }
    buffer.advance(position);

    IntBuffer out = IntBuffer.allocate(vertices * 3);
    buffer.copyTo(out);
    assertEquals(vertices * 3, out.position());
    for (int i = 0; i < vertices * 3; i++) {
      assertEquals(i, out.get(i));
    }
  }

  @Test
  public void appendedArrayIsFollowedByLaterWrites() {
    int[] start = new int[1500];
    for (int i = 0; i < start.length; i++) {
      start[i] = i;
    }
    PooledIntBuffer buffer = new PooledIntBuffer(3000);
    buffer.append(start, start.length);
    int position = buffer.chunkPosition;
    position = write(buffer, position, 1500);
    buffer.advance(position);

    IntBuffer out = IntBuffer.allocate(1503);
    buffer.copyTo(out);
    for (int i = 0; i < 1503; i++) {
      assertEquals(i, out.get(i));
    }
  }

  @Test
  public void resetStartsOverInTheSameChunks() {
    PooledIntBuffer buffer = new PooledIntBuffer(2048);
    int position = buffer.chunkPosition;
    for (int i = 0; i < 500; i++) {
      position = write(buffer, position, 7);
    }
    int held = buffer.size();
    buffer.reset();
    position = write(buffer, buffer.chunkPosition, 40);
    buffer.advance(position);

    IntBuffer out = IntBuffer.allocate(3);
    buffer.copyTo(out);
    assertEquals(40, out.get(0));
    assertEquals(42, out.get(2));
    assertEquals(held, buffer.size());
  }
}
