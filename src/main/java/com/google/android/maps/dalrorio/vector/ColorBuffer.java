package com.google.android.maps.dalrorio.vector;

import buffers.BufferPool;

import com.google.googlenav.common.BuildInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A buffer of colors */
public class ColorBuffer {
  /**
   * Contiguous color data buffer; staging storage for the contents of {@link #byteBuffer}.
   */
  protected byte[] buffer;

  /** The buffer contains {@link #capacity} number of vertices internally */
  protected int capacity;

  /** Current number of vertices in the buffer. */
  protected int count;

  /** Buffer pool used for large buffers. */
  protected BufferPool pool;

  /** The contents of the color buffer, as a byte buffer. */
  ByteBuffer byteBuffer;

  // Render-specific data.
  protected int bufferedBytes = 0;

  /** Buffer position. */
  private int position;

  /**
   * When true the buffer never uses a pool, even at 4096 bytes or more, and growing it throws in
   * debug and test builds.
   */
  private boolean fixedSize;

  /**
   * Zero copies bytes unchanged on flush; above zero every byte is lifted toward 255.
   */
  private int blendAlpha = 0;

  /**
   * Creates an empty buffer.
   *
   * @param initialSize The initial capacity of the buffer,
   *        in vertices.
   */
  public ColorBuffer(int initialSize) {
    this(initialSize, false);
  }

  /**
   * Capacity counts vertices of four bytes each, so 1024 vertices means 4096 bytes, which goes to
   * a pool unless fixedSize is set.
   */
  public ColorBuffer(int initialSize, boolean fixedSize) {
    this.fixedSize = fixedSize;
    this.capacity = initialSize;
    reset();
  }

  public void setBlendAlpha(int blendAlpha) {
    this.blendAlpha = blendAlpha;
  }

  /** Synchronizes the write buffer with the pool. */
  protected void syncFromPool() {
    // Hands the bytes written so far to the pool, then continues in whatever array and offset the
    // pool reports. Does nothing for a flat array.
    if (pool != null) {
      pool.advance(position);
      buffer = (byte[]) pool.buffer;
      position = pool.offset;
    }
  }

  /** Appends a color value a number of times to the buffer. */
  public void putColor(int colorValue, int repeat) {
    // Bytes go highest first, so a packColor value lands as red, green, blue, alpha. There is no
    // bounds check, so callers must call ensureCapacity first.
    byte colorByte1 = (byte) (colorValue >>> 24);
    byte colorByte2 = (byte) (colorValue >>> 16);
    byte colorByte3 = (byte) (colorValue >>> 8);
    byte colorByte4 = (byte) colorValue;
    for (int i = 0; i < repeat; i++) {
      buffer[position++] = colorByte1;
      buffer[position++] = colorByte2;
      buffer[position++] = colorByte3;
      buffer[position++] = colorByte4;
      // Checked only after a whole vertex, so a vertex never straddles two pool chunks.
      if (position >= 4096) {
        syncFromPool();
      }
    }
    // Counts vertices, not bytes.
    count += repeat;
  }

  /**
   * Appends a color value a number of times to the buffer, moving its most significant byte to
   * the end.
   */
  public void putColorRotated(int colorValue, int repeat) {
    // For example, 0x11223344 is written as 22 33 44 11.
    byte colorByte1 = (byte) (colorValue >>> 24);
    byte colorByte2 = (byte) (colorValue >>> 16);
    byte colorByte3 = (byte) (colorValue >>> 8);
    byte colorByte4 = (byte) colorValue;
    for (int i = 0; i < repeat; i++) {
      buffer[position++] = colorByte2;
      buffer[position++] = colorByte3;
      buffer[position++] = colorByte4;
      buffer[position++] = colorByte1;
      if (position >= 4096) {
        syncFromPool();
      }
    }
    count += repeat;
  }

  /** Resets the buffer. */
  private void reset() {
    // The first call allocates storage. Later calls keep a flat array and only rewind, or clear
    // the pool.
    position = 0;
    if (buffer == null) {
      int bufferBytes = 4 * capacity;
      if (bufferBytes >= 4096 && !fixedSize) {
        pool = new BufferPool(bufferBytes);
        syncFromPool();
      } else {
        buffer = new byte[bufferBytes];
      }
    } else if (pool != null) {
      pool.clear();
      syncFromPool();
    }
    count = 0;
    byteBuffer = null;
  }

  /** Frees up any associated GL resources if associated with the given GL context. */
  public void onContextChanged(GlRenderState renderState) {
    // do nothing.
  }

  /** Frees up any associated GL resources. */
  public void destroy(GlRenderState renderState) {
    onContextChanged(renderState);

    // Release buffers.
    if (pool != null) {
      pool.release();
      pool = null;
    }
    this.buffer = null;
  }

  /** Ensure that requestedSize elements fit into the buffer */
  public void ensureCapacity(int requestedSize) {
    // Grows to at least double: capacity 100 asked for 150 becomes 200 vertices, 800 bytes.
    if (requestedSize > capacity) {
      int newSize = Math.max(requestedSize, capacity * 2);

      int newBytes = newSize * 4;
      if (pool == null) {
        // Crossing 4096 bytes moves the bytes written so far into a new pool.
        if (newBytes >= 4096 && !fixedSize) {
          pool = new BufferPool(newBytes);
          pool.put(buffer, position);
          buffer = (byte[]) pool.buffer;
          position = pool.offset;
        } else {
          // Growing a fixedSize buffer is generally a bad idea.
          if (fixedSize && (BuildInfo.isDebugBuild() || BuildInfo.isTestBuild())) {
            throw new RuntimeException("Attempt to grow fixed size buffer");
          }

          // Use a simple byte array flat buffer.
          byte[] newBuffer = new byte[newBytes];
          // Only the first position bytes hold data.
          System.arraycopy(buffer, 0, newBuffer, 0, position);
          buffer = newBuffer;
        }
      } else {
        // Pooled storage grows inside the pool; buffer and position stay as they are.
        pool.grow(newBytes);
      }
      capacity = newSize;
    }
  }

  /** Binds the color buffer to the given render state. */
  public void bindColorPointer(GlRenderState renderState) {
    // Built on first bind, which also drops the staging storage, so all colors must be added
    // before the first bind.
    if (byteBuffer == null) {
      allocate(renderState);
    }
    bufferedBytes = byteBuffer.limit();
    renderState.gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, byteBuffer);
  }

  /** Allocates a Java ByteBuffer for this colorbuffer's contents. */
  protected void allocate(GlRenderState renderState) {
    int bufferBytes = 4 * count;
    byteBuffer = renderState.getGlMemory().allocateBuffer(bufferBytes);
    flush(bufferBytes, true);
  }

  /**
   * Maps every byte, color channels included, as b + v * (255 - b) / 255 with truncation. With b =
   * 128, 0 becomes 128, 100 becomes 177 and 255 stays 255.
   */
  void copyWithAlpha(byte buf[], int size) {
    if (blendAlpha > 0) {
      for (int i = 0; i < size; i++) {
        int alpha = (buf[i] & 0xFF);
        alpha = alpha * (255 - blendAlpha) / 255 + blendAlpha;
        byteBuffer.put((byte)alpha);
      }
    } else {
      byteBuffer.put(buf, 0, size);
    }
  }

  /** Flushes internal buffers */
  protected void flush(int bufferBytes, boolean releaseBuffers) {
    // Copy the contents into the byte buffer.
    if (pool == null) {
      copyWithAlpha(buffer, bufferBytes);
    }
    else {
      // Syncing first makes the pool count the bytes written since the last sync before it drains.
      syncFromPool();
      pool.drain(new ColorBufferFlusher(this));
    }

    // Set the limit for the output.
    ((Buffer) byteBuffer).limit(bufferBytes);
    ((Buffer) byteBuffer).position(0);

    // At this point the byte buffer's limit is the byte count and its position is 0, ready for GL
    // to read from the start.
    if (releaseBuffers) {
      if (pool != null) {
        pool.release();
        pool = null;
      }

      buffer = null;
    }
  }

  /**
   * Zero until the first bind.
   */
  public int getBufferedBytes() {
    return bufferedBytes;
  }

  /** Returns an approximation of the buffer's memory size. */
  public int getMemorySize() {
    // Approximation of object size: 32 bytes for the object itself.
    // Owned objects:
    // pool:      pool.getMemorySize()
    // buffer:    (16 + buffer.length)
    // byteBuffer: only capacity bytes owned
    int memSize = 8 + 12 * 2;
    // When pooled, buffer points at the pool's array, so only one of the two is counted.
    if (pool != null) {
      memSize += pool.getMemorySize();
    } else if (buffer != null) {
      memSize += 16 + buffer.length * 1;
    }

    if (byteBuffer != null) {
      memSize += byteBuffer.capacity();
    }
    return memSize;
  }
}
