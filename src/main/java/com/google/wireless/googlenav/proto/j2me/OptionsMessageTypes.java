package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class OptionsMessageTypes {
  public static final ProtoBufType OPTION_VALUE = new ProtoBufType();

  static {
    OPTION_VALUE
      .addElement(533, 1, null)
      .addElement(533, 2, null);
  }
}
