package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The results message: a, the request that ResultsMessage writes; c, the reply with one entry
 * per result.
 */
public class c_2 {
  public static final ProtoBufType a = new ProtoBufType();
  public static final ProtoBufType c = new ProtoBufType();

  static {
    a
      .addElement(539, 1, null)
      .addElement(533, 2, null);
    c
      .addElement(1051, 1, null);
  }
}
