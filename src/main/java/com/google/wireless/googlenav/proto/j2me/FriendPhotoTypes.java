package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FriendPhotoTypes {
  public static final ProtoBufType PHOTO_REQUEST = new ProtoBufType();
  public static final ProtoBufType PHOTO_SPEC = new ProtoBufType();
  public static final ProtoBufType PHOTO_RESPONSE = new ProtoBufType();

  static {
    PHOTO_REQUEST
      .addElement(1051, 1, PHOTO_SPEC);
    PHOTO_SPEC
      .addElement(531, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null);
    PHOTO_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(533, 3, null);
  }
}
