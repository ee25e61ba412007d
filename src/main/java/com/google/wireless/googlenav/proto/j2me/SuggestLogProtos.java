package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SuggestLogProtos {
  public static final ProtoBufType LOG_ENTRY = new ProtoBufType();
  public static final ProtoBufType ACTION = new ProtoBufType();
  public static final ProtoBufType QUERY = new ProtoBufType();
  public static final ProtoBufType LOG = new ProtoBufType();

  static {
    LOG_ENTRY
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 4, null)
      .addElement(539, 5, null)
      .addElement(539, 6, null);
    ACTION
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 5, null)
      .addElement(1051, 6, QUERY);
    QUERY
      .addElement(548, 1, null)
      .addElement(536, 2, null)
      .addElement(536, 3, null)
      .addElement(548, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null);
    LOG
      .addElement(1051, 1, null)
      .addElement(1045, 2, null)
      .addElement(548, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 6, null)
      .addElement(539, 7, null);
  }
}
