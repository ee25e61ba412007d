package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FeatureRestrictionProtos {
  public static final ProtoBufType RESTRICTIONS = new ProtoBufType();
  public static final ProtoBufType RESTRICTION = new ProtoBufType();
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType BITMAP = new ProtoBufType();

  static {
    RESTRICTIONS
      .addElement(1051, 1, RESTRICTION);
    RESTRICTION
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, null);
    REQUEST
      .addElement(1051, 1, RESTRICTION)
      .addElement(533, 2, null);
    BITMAP
      .addElement(547, 1, null);
  }
}
