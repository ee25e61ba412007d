package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ShareLocationProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 1, ProtoTypesCore.coreTypeA)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
