package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types of the indoor building request, with the fields that their callers read and
 * write: the request names the building id, the response holds a status and the building data.
 */
public class GlTransforms {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(537, 1, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
