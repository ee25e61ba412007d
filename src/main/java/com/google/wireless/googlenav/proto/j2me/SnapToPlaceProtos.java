package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SnapToPlaceProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 1, ProtoTypesCore.coreTypeA)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(548, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null)
      .addElement(536, 7, null)
      .addElement(539, 8, null)
      .addElement(536, 9, null)
      .addElement(533, 10, null)
      .addElement(536, 11, null)
      .addElement(539, 12, null)
      .addElement(536, 13, null)
      .addElement(533, 14, null)
      .addElement(536, 15, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null)
      .addElement(1051, 4, null)
      .addElement(1051, 7, null)
      .addElement(548, 9, null)
      .addElement(548, 10, null)
      .addElement(548, 11, null);
  }
}
