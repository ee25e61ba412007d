package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class Buffer4 {
  public static final ProtoBufType STATE = new ProtoBufType();
  public static final ProtoBufType LAYER_TYPE = new ProtoBufType();
  public static final ProtoBufType REPORT_TYPE = new ProtoBufType();

  static {
    LAYER_TYPE
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(533, 5, null)
      .addElement(536, 16, null)
      .addElement(1059, 17, null)
      .addElement(1051, 23, REPORT_TYPE)
      // 24-29 are this build's own choice (LayerSpec): id, state, locked, visible, hidden, opaque.
      .addElement(531, 24, null)
      .addElement(533, 25, null)
      .addElement(536, 26, null)
      .addElement(536, 27, null)
      .addElement(536, 28, null)
      .addElement(536, 29, null);
    REPORT_TYPE
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null);
  }
}
