package com.google.googlenav.friend.checkins;

import android.location.Location;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Represents the current state of a checkin, and all its metadata.
 */
public class CheckinState {
  /**
   * Filled by createCheckin. becameStationary and leftStationary are never both true, and both
   * stay false at home (type 2).
   */
  public Location location;
  public ProtoBuf locationProto;
  public int locationType;
  public boolean wasPreviousStationary;
  public boolean isStationary;
  public boolean becameStationary;
  public boolean leftStationary;
}
