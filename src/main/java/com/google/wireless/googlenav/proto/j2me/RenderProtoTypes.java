package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class RenderProtoTypes {
  public static final ProtoBufType RENDER_OPTIONS = new ProtoBufType();

  static {
    RENDER_OPTIONS
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 7, null)
      .addElement(1045, 16, null)
      .addElement(536, 18, null);
  }
}
