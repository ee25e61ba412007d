package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class DirectionsRequest {
  public static final ProtoBufType requestType = new ProtoBufType();

  static {
    // The start and the end as query strings, and the travel mode (see DirectionsRoute). The code
    // names no tags for them, so these are this build's own.
    requestType
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(533, 3, null);
  }
}
