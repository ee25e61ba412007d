package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PhotoMessageTypes {
  public static final ProtoBufType PHOTO = new ProtoBufType();
  public static final ProtoBufType PHOTO_INDEX = new ProtoBufType();
  public static final ProtoBufType PHOTO_KEY = new ProtoBufType();

  static {
    PHOTO
      .addElement(1051, 2, null);
    PHOTO_INDEX
      .addElement(1051, 1, null);
    PHOTO_KEY
      .addElement(548, 1, null)
      .addElement(531, 2, null);
  }
}
