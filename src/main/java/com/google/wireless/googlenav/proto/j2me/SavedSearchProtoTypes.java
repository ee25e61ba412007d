package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SavedSearchProtoTypes {
  public static final ProtoBufType SAVED_SEARCH = new ProtoBufType();

  static {
    SAVED_SEARCH
      .addElement(539, 1, SearchProtoTypes.SEARCH_RESULT)
      .addElement(539, 2, null)
      .addElement(533, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(548, 7, null)
      .addElement(548, 8, null);
  }
}
