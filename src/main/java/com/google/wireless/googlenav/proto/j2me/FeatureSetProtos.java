package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FeatureSetProtos {
  public static final ProtoBufType EXTRAS = new ProtoBufType();

  static {
    EXTRAS
      .addElement(531, 15, null);
  }
}
