package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class WizardFeatureType {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(548, 1, null)
      .addElement(536, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 5, null);
    RESPONSE
      .addElement(539, 1, null);
  }
}
