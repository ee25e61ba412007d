package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Serves the entries that one response shares among its stations, and the names of its ids.
 */
public interface ProtoSource {
  /**
   * The entry at the index, or null when there is none.
   */
  ProtoBuf getEntry(int index);

  IdNamePair getIdName(int id);
}
