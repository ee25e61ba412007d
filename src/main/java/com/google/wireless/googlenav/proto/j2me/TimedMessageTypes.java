package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The timed message: REQUEST, the request that TimedMessage writes; RESPONSE, the reply, read and
 * ignored.
 */
public class TimedMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, TimeProto.TIME)
      .addElement(531, 4, null);
  }
}
