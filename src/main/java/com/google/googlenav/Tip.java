package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One tip of a TipList: a title, a subtitle, details and an optional link.
 */
public class Tip {
  private static final int ID = 1;
  private static final int TITLE = 2;
  private static final int SUBTITLE = 3;
  private static final int DETAILS = 4;
  private static final int LINK = 5;
  private static final int SCHEDULE_ID = 6;

  private final ProtoBuf proto;

  public Tip(ProtoBuf proto) {
    this.proto = proto;
  }

  public String getId() {
    return proto.getString(ID);
  }

  public String getTitle() {
    return proto.getString(TITLE);
  }

  public String getSubtitle() {
    return proto.getString(SUBTITLE);
  }

  public String getDetails() {
    return proto.getString(DETAILS);
  }

  /**
   * Null when the tip has no link.
   */
  public String getLink() {
    return proto.getString(LINK);
  }

  public String getScheduleId() {
    return proto.getString(SCHEDULE_ID);
  }
}
