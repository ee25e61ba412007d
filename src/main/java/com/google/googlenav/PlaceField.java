package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One text field of a place's result row: the row it stands in, its text, and whether it comes
 * with a photo.
 */
public class PlaceField {
  // The code names no tags for these, so the numbers are this build's own choice.
  static final int ROW = 1;
  private static final int TEXT = 2;
  private static final int PHOTO = 3;

  private final ProtoBuf proto;

  public PlaceField(ProtoBuf proto) {
    this.proto = proto;
  }

  int getRow() {
    return proto.getInt(ROW);
  }

  /**
   * Null when the field has no text.
   */
  public String getText() {
    return proto.has(TEXT) ? proto.getString(TEXT) : null;
  }

  public boolean hasPhoto() {
    return proto.has(PHOTO) && proto.getBool(PHOTO);
  }
}
