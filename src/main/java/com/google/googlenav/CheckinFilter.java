package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * Tells whether two place entries, as friend settings list them, stand for the same one.
 */
public class CheckinFilter {

  private CheckinFilter() {
  }

  /**
   * Entries match by their id (field 2); entries without an id match nothing.
   */
  public static boolean matches(ProtoBuf first, ProtoBuf second) {
    String id = ProtoBufUtil.getString(first, 2);
    return id != null && id.equals(ProtoBufUtil.getString(second, 2));
  }
}
