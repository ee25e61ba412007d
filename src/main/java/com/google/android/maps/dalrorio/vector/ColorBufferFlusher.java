package com.google.android.maps.dalrorio.vector;

import buffers.ChunkWriter;

/** Internal callback used to copy buffers when flushing. */
class ColorBufferFlusher implements ChunkWriter {
  final ColorBuffer owner;

  ColorBufferFlusher(ColorBuffer owner) {
    this.owner = owner;
  }

  /**
   * Each drained chunk is blended and appended to the owner's byte buffer in drain order.
   */
  @Override
  public void write(byte[] chunk, int length) {
    owner.copyWithAlpha(chunk, length);
  }
}
