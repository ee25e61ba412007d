package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types of the request that removes photos of a place (PhotoCaptionRequest). The code
 * names no field numbers for it, so these are this build's own: the request carries the place id
 * (1) and the photo ids (2); the response, a status (1), 0 when the photos were removed.
 */
public class PhotoRemoveProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(537, 1, null)
      .addElement(1043, 2, null);
    RESPONSE
      .addElement(533, 1, null);
  }
}
