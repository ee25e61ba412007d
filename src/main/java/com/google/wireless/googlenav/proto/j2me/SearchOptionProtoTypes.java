package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import protos.CoreProtoTypes;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SearchOptionProtoTypes {
  public static final ProtoBufType SEARCH_OPTIONS = new ProtoBufType();

  static {
    SEARCH_OPTIONS
      .addElement(536, 1, null)
      .addElement(539, 4, CoreProtoTypes.CORE_TYPE_MASK)
      .addElement(536, 5, null)
      .addElement(547, 6, null);
  }
}
