package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SearchResponseProtoTypes {
  public static final ProtoBufType SEARCH_RESPONSE_WITH_PAYLOAD = new ProtoBufType();

  static {
    SEARCH_RESPONSE_WITH_PAYLOAD
      .addElement(539, 1, SearchProtoTypes.SEARCH_RESULT)
      .addElement(539, 2, null);
  }
}
