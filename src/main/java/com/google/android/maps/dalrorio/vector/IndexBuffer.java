package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.BuildInfo;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import javax.microedition.khronos.opengles.GL10;

/**
 * Vertex indices, one short each, which are uploaded into a native buffer on
 * first use and then drawn with the vertex pointer that is bound at the time.
 */
public class IndexBuffer implements IndexWriter, IndexList {

  private short[] indices;

  /** Number of indices added. */
  private int count;

  private final boolean fixedSize;

  /** The uploaded copy; null until the next draw uploads. */
  private ShortBuffer indexBuffer;

  public IndexBuffer(int initialSize) {
    this(initialSize, false);
  }

  public IndexBuffer(int initialSize, boolean fixedSize) {
    this.fixedSize = fixedSize;
    indices = new short[initialSize];
  }

  /** Adds one index. */
  @Override
  public void add(short index) {
    if (count == indices.length) {
      grow(count + 1);
    }
    indices[count++] = index;
    // New data must be uploaded again.
    indexBuffer = null;
  }

  /** Adds two indices, e.g. the ends of a line. */
  public void add(short a, short b) {
    add(a);
    add(b);
  }

  /** Adds the two triangles of a quad whose edge a-b lies opposite c-d: a, b, c and c, b, d. */
  @Override
  public void addQuad(int a, int b, int c, int d) {
    add((short) a, (short) b);
    add((short) c, (short) c);
    add((short) b, (short) d);
  }

  /** Adds count indices of source, from its index start on. */
  public void append(IndexBuffer source, int start, int count) {
    if (this.count + count > indices.length) {
      grow(this.count + count);
    }
    System.arraycopy(source.indices, start, indices, this.count, count);
    this.count += count;
    indexBuffer = null;
  }

  private void grow(int newCapacity) {
    // As in TexCoordBuffer, growing a fixed-size buffer throws only in debug and test builds.
    if (fixedSize && (BuildInfo.isDebugBuild() || BuildInfo.isTestBuild())) {
      throw new RuntimeException("Attempt to grow fixed size buffer");
    }
    short[] newArray = new short[Math.max(newCapacity, indices.length * 2)];
    System.arraycopy(indices, 0, newArray, 0, count);
    indices = newArray;
  }

  /** The number of indices added. */
  @Override
  public int getIndexCount() {
    return count;
  }

  /** Empties the buffer. */
  public void reset(GlRenderState renderState) {
    count = 0;
    indexBuffer = null;
  }

  /**
   * Draws the indexed vertices of the bound vertex pointer as the given primitive, e.g.
   * GL_TRIANGLES, uploading the indices first if needed.
   */
  public synchronized void draw(GlRenderState renderState, int mode) {
    renderState.gl.glDrawElements(mode, count, GL10.GL_UNSIGNED_SHORT, upload());
  }

  /** The native copy of the indices that GL reads, made where not done yet. */
  protected synchronized ShortBuffer upload() {
    if (indexBuffer == null) {
      // GL reads the buffer directly, so it must use native byte order.
      ByteBuffer bytes = ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder());
      indexBuffer = bytes.asShortBuffer();
      indexBuffer.put(indices, 0, count);
      ((Buffer) indexBuffer).position(0);
    }
    return indexBuffer;
  }

  /** Drops the uploaded copy, so the next draw uploads again, e.g. in a new GL context. */
  public void release(GlRenderState renderState) {
    indexBuffer = null;
  }

  /** Bytes of the uploaded copy. */
  public int getDataSize() {
    ShortBuffer buffer = indexBuffer;
    return buffer == null ? 0 : buffer.capacity() * 2;
  }

  /** Rough bytes used on the Java heap: 32 for the object, 16 for the array header, 2 per short. */
  public int getMemoryUsage() {
    return 32 + 16 + indices.length * 2;
  }
}
