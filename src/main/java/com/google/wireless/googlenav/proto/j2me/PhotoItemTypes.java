package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message type of one photo in a photo list, with the fields that its callers read and write.
 */
public class PhotoItemTypes {
  public static final ProtoBufType ITEM = new ProtoBufType();

  /** The image url of a photo the server listed. */
  public static final int IMAGE_URL = 1;

  /** The server's id of the photo. */
  public static final int PHOTO_ID = 3;

  /**
   * The encoded image of a photo taken on this device. The code names no number for it; 10 is
   * this build's own choice, above every tag the code uses for this message.
   */
  public static final int IMAGE_DATA = 10;

  /**
   * The caption of a photo taken on this device. The code names no number for it; 11 is this
   * build's own choice.
   */
  public static final int CAPTION = 11;

  static {
    ITEM
      .addElement(548, IMAGE_URL, null)
      .addElement(531, PHOTO_ID, null)
      .addElement(540, IMAGE_DATA, null)
      .addElement(548, CAPTION, null);
  }
}
