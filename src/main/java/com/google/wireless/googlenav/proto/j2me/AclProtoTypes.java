package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class AclProtoTypes {
  public static final ProtoBufType ACL_REQUEST = new ProtoBufType();
  public static final ProtoBufType ACL_RESPONSE = new ProtoBufType();

  static {
    ACL_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
