package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Extra data about a place that its info card shows in a line of its own, such as what another
 * source says of the place.
 */
public class ExtendedInfo {
  /**
   * Field of the extended-data message holding its text. The code names no tag for it, so the
   * number is this build's own choice.
   */
  private static final int TEXT = 1;

  private final ProtoBuf proto;

  public ExtendedInfo(ProtoBuf proto) {
    this.proto = proto;
  }

  /** Null when the data has no text. */
  public String getText() {
    return proto.getString(TEXT);
  }
}
