package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.BuildInfo;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

/**
 * Texture coordinates, two 16.16 fixed point values (u, v) per vertex, which
 * are uploaded into a native buffer on first use and then passed to GL as
 * the texture coordinate pointer.
 */
public class TexCoordBuffer implements TexCoordWriter {

  /** u and v of each coordinate, 16.16 fixed point: 0.5 is stored as 32768. */
  private int[] coords;

  /** Number of ints written, two per coordinate. */
  private int position;

  /** capacity is in coordinates; coords holds capacity * 2 ints. */
  private int capacity;

  private final boolean fixedSize;

  /** The uploaded copy; null until the next bind or prepare uploads. */
  private IntBuffer texCoordBuffer;

  public TexCoordBuffer(int initialSize) {
    this(initialSize, false);
  }

  public TexCoordBuffer(int initialSize, boolean fixedSize) {
    this.fixedSize = fixedSize;
    capacity = initialSize;
    coords = new int[initialSize * 2];
  }

  /** A buffer holding the given u, v pairs, in 16.16 fixed point. */
  public TexCoordBuffer(int[] coords) {
    this.fixedSize = true;
    this.coords = coords.clone();
    position = coords.length;
    capacity = coords.length / 2;
  }

  /** Adds a coordinate given in 16.16 fixed point. */
  @Override
  public void add(int u, int v) {
    if (position + 2 > coords.length) {
      grow(capacity + 1);
    }
    coords[position++] = u;
    coords[position++] = v;
    // New data must be uploaded again.
    texCoordBuffer = null;
  }

  /** Adds a coordinate; 1.0 is the texture's full width or height. */
  public void add(float u, float v) {
    add((int) (u * 65536), (int) (v * 65536));
  }

  /** Adds the same coordinate count times. */
  public void addSpan(int u, int v, int count) {
    if (position + count * 2 > coords.length) {
      grow(position / 2 + count);
    }
    for (int i = 0; i < count; i++) {
      coords[position++] = u;
      coords[position++] = v;
    }
    texCoordBuffer = null;
  }

  private void grow(int newCapacity) {
    // Growing a fixed-size buffer throws only in debug and test builds; elsewhere it grows like
    // any array.
    if (fixedSize && (BuildInfo.isDebugBuild() || BuildInfo.isTestBuild())) {
      throw new RuntimeException("Attempt to grow fixed size buffer");
    }
    capacity = Math.max(newCapacity, capacity * 2);
    int[] newArray = new int[capacity * 2];
    System.arraycopy(coords, 0, newArray, 0, position);
    coords = newArray;
  }

  /** The number of coordinates added. */
  public int getCount() {
    return position / 2;
  }

  /** Empties the buffer. */
  public void reset(GlRenderState renderState) {
    position = 0;
    texCoordBuffer = null;
  }

  /** Copies the coordinates into a native buffer for GL, where not done yet. */
  public synchronized void prepare(GlRenderState renderState) {
    if (texCoordBuffer != null) {
      return;
    }
    // GL reads the buffer directly, so it must use native byte order.
    ByteBuffer bytes = ByteBuffer.allocateDirect(position * 4).order(ByteOrder.nativeOrder());
    texCoordBuffer = bytes.asIntBuffer();
    texCoordBuffer.put(coords, 0, position);
    ((Buffer) texCoordBuffer).position(0);
  }

  /** Sets the coordinates as GL's texture coordinate pointer, uploading them first if needed. */
  public void bindTexCoordPointer(GlRenderState renderState) {
    apply(renderState, 0);
  }

  /** Sets the coordinates from the given one on as GL's texture coordinate pointer. */
  public void apply(GlRenderState renderState, int first) {
    prepare(renderState);
    IntBuffer buffer = texCoordBuffer;
    ((Buffer) buffer).position(first * 2);
    renderState.gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, buffer);
  }

  /** Drops the uploaded copy, so the next bind uploads again, e.g. in a new GL context. */
  public void release(GlRenderState renderState) {
    texCoordBuffer = null;
  }

  /** Drops the uploaded copy and the coordinates. */
  public void destroy(GlRenderState renderState) {
    release(renderState);
    coords = new int[0];
    position = 0;
    capacity = 0;
  }

  /** Bytes of the uploaded copy. */
  public int getBufferSize() {
    IntBuffer buffer = texCoordBuffer;
    return buffer == null ? 0 : buffer.capacity() * 4;
  }

  /** Rough bytes used on the Java heap: 32 for the object, 16 for the array header, 4 per int. */
  public int getHeapSize() {
    return 32 + 16 + coords.length * 4;
  }
}
