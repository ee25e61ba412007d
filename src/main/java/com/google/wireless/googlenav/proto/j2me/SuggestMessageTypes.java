package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SuggestMessageTypes {
  public static final ProtoBufType SUGGESTION = new ProtoBufType();
  public static final ProtoBufType SUGGESTION_LIST = new ProtoBufType();

  static {
    // Field 2, the count that SuggestManager.dumpLog reads of each impression, is written by
    // nothing, so it reads as its default 0.
    SUGGESTION
      .addElement(533, 1, null)
      .addElement(533, 2, Long.valueOf(0L))
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null);
    SUGGESTION_LIST
      .addElement(1051, 2, null);
  }
}
