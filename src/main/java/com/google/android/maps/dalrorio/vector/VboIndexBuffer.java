package com.google.android.maps.dalrorio.vector;

import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** An index buffer that keeps its indices in a VBO where GL 1.1 allows it. */
public class VboIndexBuffer extends IndexBuffer {
  /** The VBO, 0 while none is made. */
  private final int[] bufferIds = new int[1];

  /** The copy last put into the VBO; a new copy means the indices changed. */
  private ShortBuffer uploaded;

  /** -1 until the first draw. */
  private volatile long contextId = -1;

  public VboIndexBuffer(int initialSize) {
    super(initialSize);
  }

  public VboIndexBuffer(int initialSize, boolean fixedSize) {
    super(initialSize, fixedSize);
  }

  @Override
  public synchronized void draw(GlRenderState renderState, int mode) {
    if (!renderState.gl11Capable) {
      super.draw(renderState, mode);
      return;
    }
    GL11 gl11 = (GL11) renderState.gl;
    contextId = GlRenderState.idOf(renderState);
    ShortBuffer data = upload();
    if (bufferIds[0] == 0) {
      gl11.glGenBuffers(1, bufferIds, 0);
    }
    gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, bufferIds[0]);
    if (uploaded != data) {
      gl11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, data.capacity() * 2, data,
          GL11.GL_STATIC_DRAW);
      uploaded = data;
    }
    // With a VBO bound, the last argument is a byte offset into it.
    gl11.glDrawElements(mode, getIndexCount(), GL10.GL_UNSIGNED_SHORT, 0);
    gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  /** Deletes the VBO through the context it was made in; from any other its id is forgotten. */
  @Override
  public void release(GlRenderState renderState) {
    if (bufferIds[0] != 0) {
      GlRenderState lastRenderState = GlRenderState.findById(contextId);
      if (lastRenderState == renderState && lastRenderState != null) {
        ((GL11) lastRenderState.gl).glDeleteBuffers(1, bufferIds, 0);
      }
      bufferIds[0] = 0;
    }
    uploaded = null;
    super.release(renderState);
  }
}
