package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The results message: REQUEST, the request that ResultsMessage writes; RESPONSE, the reply with
 * one entry per result.
 */
public class ResultsMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 1, null)
      .addElement(533, 2, null);
    RESPONSE
      .addElement(1051, 1, null);
  }
}
