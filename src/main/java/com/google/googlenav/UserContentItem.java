package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The user behind a page of content, whose other content or profile can be requested.
 */
public class UserContentItem {
  private static final int USER_ID = 1;
  private static final int NAME = 2;

  public final String userId;
  public final String name;

  public UserContentItem(ProtoBuf proto) {
    userId = proto.getString(USER_ID);
    name = proto.getString(NAME);
  }

  /**
   * Only an item that names its user can be asked for.
   */
  public boolean isValid() {
    return userId != null;
  }
}
