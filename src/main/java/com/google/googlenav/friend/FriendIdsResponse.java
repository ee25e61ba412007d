/*
 * Holds the outcome of a profiles request: a success flag and, on success, the profile buffers.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class FriendIdsResponse {
  public boolean success;

  public ProtoBuf[] buffers;
}
