/*
 * Holds a response's success flag and payload message. findEntry walks the payload's repeated
 * field 1 to find an entry by its request uid.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ResultSet {
  public boolean success;
  ProtoBuf payload;

  /**
   * Finds the result entry with the given request uid.
   */
  public ProtoBuf findEntry(int request_uid) {
    ProtoBuf resultEntry = null;

    // The payload must be set first, and DetailsMessage sets it only on a successful read.
    int entryCount = payload.getCount(1);
    for (int i = 0; i < entryCount; i++) {
      ProtoBuf resultEntryWrapper =
          payload.getProtoBuf(1, i);
      resultEntry = resultEntryWrapper.getProtoBuf(
          2);
      ProtoBuf requestHeaderWrapper =
          resultEntryWrapper.getProtoBuf(1);
      // Each uid sits in field 2 of the header in field 1. The body in field 2 is returned for the
      // first match, or null if none matches.
      long uid = requestHeaderWrapper.getLong(2);
      if (request_uid == uid) {
        return resultEntry;
      }
    }

    return null;
  }
}
