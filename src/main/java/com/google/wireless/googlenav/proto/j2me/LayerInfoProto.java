package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LayerInfoProto {
  public static final ProtoBufType LAYER_INFO = new ProtoBufType();
  /**
   * One layer's info. Field 1, the name, is the code's; fields 2 to 7 are this build's own choice,
   * since the code names no number for them.
   */
  public static final ProtoBufType LAYER = new ProtoBufType();

  static {
    LAYER
      .addElement(537, 1, null)
      .addElement(1052, 2, null)
      .addElement(533, 3, Long.valueOf(0L))
      .addElement(530, 4, null)
      .addElement(530, 5, null)
      .addElement(1049, 6, null)
      .addElement(531, 7, null);
    LAYER_INFO
      .addElement(1051, 7, LAYER);
  }
}
