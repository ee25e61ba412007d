package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.android.DeviceCapabilities;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** A color buffer that uses a VBO to hold the content. */
public class VboColorBuffer extends ColorBuffer {
  /** The VBO, if in use. */
  private final int[] bufferIds = new int[1];

  /**
   * -1 until the first bind or context change.
   */
  private volatile long contextId = -1;

  public VboColorBuffer(int initialSize) {
    super(initialSize);
  }

  public VboColorBuffer(int initialSize, boolean fixedSize) {
    super(initialSize, fixedSize);
  }

  /** Detaches from the current context */
  @Override
  public void onContextChanged(GlRenderState renderState) {
    // The VBO is deleted only through the context it was last used with. From any other context
    // its id is just forgotten.
    if (bufferIds != null && bufferIds[0] != 0) {
      GlRenderState lastRenderState = GlRenderState.findById(contextId);

      if ((lastRenderState == renderState) && (lastRenderState != null)) {
        GL11 gl11 = (GL11) lastRenderState.gl;
        gl11.glDeleteBuffers(1, bufferIds, 0);
      }

      bufferIds[0] = 0;
      // Cleared with the id, so nothing is reported as uploaded.
      bufferedBytes = 0;
    }
    contextId =  GlRenderState.idOf(renderState);
  }

  @Override
  protected void allocate(GlRenderState renderState) {
    if (!renderState.gl11Capable) {
      super.allocate(renderState);
    } else {
      int bufferBytes = 4 * count;
      byteBuffer = renderState.getGlMemory().allocateBuffer(bufferBytes);
      // Staging storage is kept when the device supports buffer mapping.
      flush(bufferBytes, !DeviceCapabilities.bufferMappingSupported);
    }
  }

  @Override
  public void bindColorPointer(GlRenderState renderState) {
    contextId = GlRenderState.idOf(renderState);
    if (!renderState.gl11Capable) {
      // Create a simple buffer.
      super.bindColorPointer(renderState);
    } else {
      GL11 gl11 = (GL11) renderState.gl;

      if (bufferIds[0] == 0) {
        if (byteBuffer == null) {
          // Buffers are not ready
          allocate(renderState);
        }

        // No VBO is made for empty data. The id stays 0, so the next bind tries again.
        if (byteBuffer.limit() == 0) {
          // Do nothing if we have no data.
          return;
        }

        // Create the buffer.
        gl11.glGenBuffers(1, bufferIds, 0);
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
        bufferedBytes = byteBuffer.limit();
        gl11.glBufferData(GL11.GL_ARRAY_BUFFER,
                          bufferedBytes,
                          byteBuffer,
                          GL11.GL_STATIC_DRAW);
        // The data now lives in the VBO.
        this.byteBuffer = null;
      }

      // Bind the buffer.
      gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
      // With a VBO bound, the last argument is a byte offset into it rather than a client pointer.
      gl11.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, 0);
      // Unbinding keeps later client-side pointers from being read as offsets into this VBO.
      gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }
  }

  /** Returns an approximation of the buffer's memory size. */
  @Override
  public int getMemorySize() {
    // Approximation of object size: 56 bytes for the object itself.
    // Owned objects:
    // pool:      pool.getMemorySize()
    // buffer:    (16 + buffer.length)
    int memSize = 56;
    // Neither the byte buffer nor the VBO's GL memory is counted.
    if (pool != null) {
      memSize += pool.getMemorySize();
    } else if (buffer != null) {
      memSize += 16 + buffer.length * 1;
    }

    return memSize;
  }
}
