package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SearchRequestTypes {
  public static final ProtoBufType requestType = new ProtoBufType();
  public static final ProtoBufType responseType = new ProtoBufType();
  public static final ProtoBufType itemType = new ProtoBufType();
  public static final ProtoBufType queryType = new ProtoBufType();

  static {
    requestType
      .addElement(533, 3, null)
      .addElement(533, 5, null)
      .addElement(539, 7, null)
      .addElement(1045, 8, null)
      .addElement(533, 9, null);
    responseType
      .addElement(1051, 1, null)
      .addElement(536, 2, null)
      .addElement(533, 3, null)
      .addElement(539, 7, null)
      .addElement(539, 9, null);
  }
}
