package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.BuildInfo;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import mapmodel.GeoPoint;

/**
 * Vertices as interleaved floats. The format says what each vertex holds:
 * {@link #POSITION} adds x, y and z, {@link #TEXTURE} adds u and v after
 * them. Positions and texture coordinates are written through separate
 * cursors, so a run of positions may be followed by the run of their
 * texture coordinates.
 */
public class VertexBuffer implements VertexWriter {

  /** Format bit: three floats of position. */
  private static final int POSITION = 1;

  /** Format bit: two floats of texture coordinates. */
  private static final int TEXTURE = 8;

  final int format;

  /** Floats per vertex. */
  final int stride;

  float[] data;

  /** Vertices whose position has been written. */
  int vertexCount;

  /** Vertices whose texture coordinates have been written. */
  int texCount;

  /** capacity is in vertices; data holds capacity * stride floats. */
  int capacity;

  private final boolean fixedSize;

  /** The data packed by {@link #finish()}; null until then. */
  private ByteBuffer bytes;

  public VertexBuffer(int initialSize, int format, boolean fixedSize) {
    this.format = format;
    this.stride = ((format & POSITION) != 0 ? 3 : 0) + ((format & TEXTURE) != 0 ? 2 : 0);
    this.fixedSize = fixedSize;
    capacity = initialSize;
    data = new float[initialSize * stride];
  }

  /** The vertex format, a combination of the format bits. */
  public int getVertexData() {
    return format;
  }

  @Override
  public int size() {
    return vertexCount;
  }

  @Override
  public void ensureCapacity(int newCapacity) {
    if (newCapacity > capacity) {
      // Growing a fixed-size buffer throws only in debug and test builds; elsewhere it grows like
      // any array.
      if (fixedSize && (BuildInfo.isDebugBuild() || BuildInfo.isTestBuild())) {
        throw new RuntimeException("Attempt to grow fixed size buffer");
      }
      newCapacity = Math.max(newCapacity, capacity * 2);
      float[] newArray = new float[newCapacity * stride];
      System.arraycopy(data, 0, newArray, 0, Math.max(vertexCount, texCount) * stride);
      data = newArray;
      capacity = newCapacity;
    }
  }

  @Override
  public void addVertex(float x, float y, float z) {
    ensureCapacity(vertexCount + 1);
    int i = vertexCount * stride;
    data[i] = x;
    data[i + 1] = y;
    data[i + 2] = z;
    vertexCount++;
  }

  @Override
  public void addTransformedVertex(GeoPoint p, int miniTile) {
    int[] fixed = new int[3];
    p.writeTo(miniTile, fixed, 0);
    addVertex(fixed[0] / 65536f, fixed[1] / 65536f, fixed[2] / 65536f);
  }

  @Override
  public void addTransformedVertexWithFlag(GeoPoint p, int miniTile, byte flag) {
    // The flag is not stored.
    addTransformedVertex(p, miniTile);
  }

  /** Adds the texture coordinates of the next vertex. */
  public void add(float u, float v) {
    ensureCapacity(texCount + 1);
    int i = texCount * stride + ((format & POSITION) != 0 ? 3 : 0);
    data[i] = u;
    data[i + 1] = v;
    texCount++;
  }

  /** Packs the vertices written so far into native order bytes for GL. */
  public void finish() {
    int count = Math.max(vertexCount, texCount);
    ByteBuffer packed = ByteBuffer.allocateDirect(count * stride * 4)
        .order(ByteOrder.nativeOrder());
    FloatBuffer floats = packed.asFloatBuffer();
    floats.put(data, 0, count * stride);
    bytes = packed;
  }

  /** The bytes packed by the last {@link #finish()}, or null. */
  public ByteBuffer getBytes() {
    return bytes;
  }

  /** Empties the buffer. */
  public void reset() {
    vertexCount = 0;
    texCount = 0;
    bytes = null;
  }

  public void reset(GlRenderState renderState) {
    reset();
  }
}
