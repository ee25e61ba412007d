/*
 * Collects vertices as three 16.16 fixed-point ints each, then copies them once into a
 * native-order buffer used as a GL_FIXED vertex pointer. Small or fixed-size buffers write into a
 * plain int array; larger growable ones write into chunks from a pooled buffer, resyncing whenever
 * the write index reaches 1024. The first prepare or bind uploads the data and drops the CPU-side
 * copy, so every vertex must be added before then. reset starts over, and release hands the pooled
 * storage back.
 */
package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.BuildInfo;
import mapmodel.GeoPoint;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;
import pool.PooledIntBuffer;

/**
 * Vertex buffer that uses 16-bit fixed point and no w value.
 *
 */
public class IntVertexBuffer implements VertexWriter {

  /**
   * CPU-side store: either the owned array or the pool's current chunk; null after upload or
   * release.
   */
  int[] vertices;

  int vertexCount;

  /**
   * Next write index into vertices, counted in ints, three per vertex.
   */
  int position;

  IntBuffer vertexBuffer;

  /**
   * Counted in vertices, not ints.
   */
  int capacity;

  protected PooledIntBuffer pooledBuffer;

  protected int byteSize = 0;

  private boolean fixedSize;

  IntVertexBuffer() {
  }

  public IntVertexBuffer(int initialSize) {
    this(initialSize, false);
  }

  public IntVertexBuffer(int initialSize, boolean fixedSize) {
    this.fixedSize = fixedSize;
    capacity = initialSize;
    initBuffers();
  }

  /**
   * Reports the write index to the pool through advance, then continues in the pool's current
   * chunk at its chunk position.
   */
  protected void refreshFromPool() {
    if (pooledBuffer != null) {
      pooledBuffer.advance(position);
      vertices = (int[]) pooledBuffer.chunk;
      position = pooledBuffer.chunkPosition;
    }
  }

  @Override
  public void addTransformedVertex(GeoPoint point16f, int miniTile) {
    vertexCount++;
    point16f.writeTo(miniTile, vertices, position);
    position += 3;
    if (position >= 1024) {
      refreshFromPool();
    }
  }

  @Override
  public void addTransformedVertexWithFlag(GeoPoint point16f, int miniTile,
      byte flag) {
    addTransformedVertex(point16f, miniTile);
  }

  @Override
  public void addVertex(float x, float y, float z) {
    vertexCount++;
    // 16.16 fixed point: 1.5f becomes 98304, and the cast truncates toward zero.
    vertices[position++] = (int) (x * 65536);
    vertices[position++] = (int) (y * 65536);
    vertices[position++] = (int) (z * 65536);
    if (position >= 1024) {
      refreshFromPool();
    }
  }

  @Override
  public int size() {
    return vertexCount;
  }

  private void initBuffers() {
    position = 0;
    if (vertices == null) {
      int coordinateCapacity = capacity * 3;
      // Example: 400 vertices need 1200 ints, at least 1024, so a growable buffer takes pooled
      // storage; 300 vertices (900 ints) get a plain array.
      if (coordinateCapacity >= 1024 && !fixedSize) {
        pooledBuffer = new PooledIntBuffer(coordinateCapacity);
        refreshFromPool();
      } else {
        vertices = new int[coordinateCapacity];
      }
    } else if (pooledBuffer != null) {
      pooledBuffer.reset();
      refreshFromPool();
    }
    vertexCount = 0;
    vertexBuffer = null;
  }

  public void reset(GlRenderState renderState) {
    onReset(renderState);
    initBuffers();
  }

  public void onReset(GlRenderState renderState) {
  }

  public void release(GlRenderState renderState) {
    onReset(renderState);
    if (pooledBuffer != null) {
      pooledBuffer.release();
      pooledBuffer = null;
    }
    vertices = null;
  }

  @Override
  public void ensureCapacity(int newCapacity) {
    if (newCapacity > capacity) {
      // Grows at least by doubling: with capacity 100, a request for 120 becomes 200 vertices, or
      // 600 ints.
      newCapacity = Math.max(newCapacity, capacity * 2);
      int coordinateCapacity = newCapacity * 3;
      if (pooledBuffer == null) {
        if (coordinateCapacity >= 1024
            && !fixedSize) {
          pooledBuffer = new PooledIntBuffer(coordinateCapacity);
          // Carries the ints already written into the new pool, then continues writing in its
          // chunk.
          pooledBuffer.append(vertices, position);
          vertices = (int[]) pooledBuffer.chunk;
          position = pooledBuffer.chunkPosition;
        } else {
          // A fixed-size buffer throws here only in debug and test builds; otherwise it grows like
          // any array buffer.
          if (fixedSize
              && (BuildInfo.isDebugBuild() || BuildInfo
                  .isTestBuild())) {
            throw new RuntimeException(
                "Attempt to grow fixed size buffer");
          }
          int[] newArray = new int[coordinateCapacity];
          System.arraycopy(vertices, 0, newArray, 0, position);
          vertices = newArray;
        }
      } else {
        pooledBuffer.ensureCapacity(coordinateCapacity);
      }
      capacity = newCapacity;
    }
  }

  /** Uploads the vertices for GL, where not done yet. */
  public synchronized void prepare(GlRenderState renderState) {
    if (vertexBuffer == null) {
      uploadToGpu(renderState);
    }
  }

  /**
   * Binds this buffer as the GL vertex pointer, uploading it first if needed.
   *
   * @param renderState The render state holding the GL context.
   */
  public void bindVertexPointer(GlRenderState renderState) {
    synchronized (this) {
      if (vertexBuffer == null) {
        uploadToGpu(renderState);
      }
    }
    // Bytes of uploaded data, four per int, later returned by getByteSize.
    byteSize = vertexBuffer.limit() * 4;
    renderState.gl.glVertexPointer(3,
        GL10.GL_FIXED, 0, vertexBuffer);
  }

  /** Binds the buffer and draws its first four vertices as one quad, a triangle strip. */
  public void drawQuad(GlRenderState renderState) {
    bindVertexPointer(renderState);
    renderState.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  }

  protected void uploadToGpu(GlRenderState renderState) {
    // Only the vertexCount*3 ints actually written are uploaded, not the whole capacity.
    int coordinateCapacity = vertexCount * 3;
    ByteBuffer localBuffer = renderState.getGlMemory().allocateBuffer(
        coordinateCapacity * 4);
    localBuffer.order(ByteOrder.nativeOrder());
    vertexBuffer = localBuffer.asIntBuffer();
    if (pooledBuffer == null) {
      vertexBuffer.put(vertices, 0, coordinateCapacity);
    } else {
      // Syncs the pool with the latest writes before copying; the pool is then released because
      // the data now lives in vertexBuffer.
      refreshFromPool();
      pooledBuffer.copyTo(vertexBuffer);
      pooledBuffer.release();
      pooledBuffer = null;
    }
    ((Buffer) vertexBuffer).position(0);
    vertices = null;
  }

  public int getByteSize() {
    return byteSize;
  }

  public int getMemoryUsage() {
    // Estimate in bytes: a base of 32, plus four per int held in the pool or, for an array, 16
    // plus four per int, plus four per int of the uploaded buffer.
    int size = 32;
    if (pooledBuffer != null) {
      size += pooledBuffer.size() * 4;
    } else if (vertices != null) {
      size += 16 + vertices.length * 4;
    }
    if (vertexBuffer != null) {
      size += vertexBuffer.capacity() * 4;
    }
    return size;
  }

}
