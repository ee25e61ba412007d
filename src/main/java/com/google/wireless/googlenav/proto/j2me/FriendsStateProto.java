package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FriendsStateProto {
  public static final ProtoBufType SAVED_STATE = new ProtoBufType();

  static {
    SAVED_STATE
      .addElement(531, 15, null);
  }
}
