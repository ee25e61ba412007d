package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types of the request that fetches one leaderboard entry (FetchRequest). The code names
 * no field numbers for it, so these are this build's own: the request carries the entry id (1),
 * the kind of fetch (2), the entry name (3) and the client time (4); the response, a status (1),
 * 0 when the entry was fetched.
 */
public class EntryFetchProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(537, 1, null)
      .addElement(533, 2, null)
      .addElement(537, 3, null)
      .addElement(531, 4, null);
    RESPONSE
      .addElement(533, 1, null);
  }
}
