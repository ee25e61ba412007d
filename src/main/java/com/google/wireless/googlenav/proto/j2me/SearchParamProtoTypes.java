package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SearchParamProtoTypes {
  public static final ProtoBufType SPECIAL_PARAM = new ProtoBufType();

  static {
    SPECIAL_PARAM
      .addElement(533, 1, null);
  }
}
