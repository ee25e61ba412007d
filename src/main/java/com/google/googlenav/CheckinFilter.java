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

  /**
   * Whether a checkin at the place is to be ignored: filtering is on and the place's id (field 2)
   * is one of the ids in filteredPlaces, which are separated by commas.
   */
  public static boolean shouldIgnore(ProtoBuf place, boolean filteringEnabled,
      String filteredPlaces) {
    String id = ProtoBufUtil.getString(place, 2);
    if (!filteringEnabled || id == null || filteredPlaces == null) {
      return false;
    }
    for (String filtered : filteredPlaces.split(",")) {
      if (id.equals(filtered.trim())) {
        return true;
      }
    }
    return false;
  }
}
