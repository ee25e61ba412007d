package com.google.android.maps.dalrorio.vector;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the vertices a {@link VertexBuffer} packed, straight from memory: positions as GL's
 * vertex array and, where the format has them, texture coordinates as its texture coordinate
 * array.
 */
class BufferDrawer {
  /** The format bits of {@link VertexBuffer}. */
  private static final int POSITION = 1;
  private static final int TEXTURE = 8;

  private final int format;
  /** Bytes per vertex. */
  private final int stride;
  private ByteBuffer data;

  BufferDrawer(int format) {
    this.format = format;
    stride = 4 * (((format & POSITION) != 0 ? 3 : 0) + ((format & TEXTURE) != 0 ? 2 : 0));
  }

  void setData(ByteBuffer data) {
    this.data = data;
  }

  int getVertexCount() {
    return data == null ? 0 : data.capacity() / stride;
  }

  void bind(GlRenderState state) {
    GL10 gl = state.gl;
    int offset = 0;
    if ((format & POSITION) != 0) {
      ByteBuffer positions = data.duplicate();
      positions.position(0);
      gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
      gl.glVertexPointer(3, GL10.GL_FLOAT, stride, positions);
      offset = 12;
    }
    if ((format & TEXTURE) != 0) {
      ByteBuffer texCoords = data.duplicate();
      texCoords.position(offset);
      gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, stride, texCoords);
    }
  }

  /** Drops the vertices before new ones are set. */
  void dispose(GlRenderState state) {
    data = null;
  }

  /** Drops the vertices when the block is released. */
  void deleteBuffer(GlRenderState state) {
    data = null;
  }

  /** Drops the vertices when the GL context is set up anew. */
  void releaseGl(GlRenderState state) {
    data = null;
  }
}
