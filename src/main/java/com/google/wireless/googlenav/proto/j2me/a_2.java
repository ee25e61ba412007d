package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The timed message: a, the request that TimedMessage writes; b, the reply, read and ignored.
 */
public class a_2 {
  public static final ProtoBufType a = new ProtoBufType();
  public static final ProtoBufType b = new ProtoBufType();

  static {
    a
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, TimeProto.TIME)
      .addElement(531, 4, null);
  }
}
