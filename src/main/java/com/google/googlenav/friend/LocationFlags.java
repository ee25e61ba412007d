/*
 * Read-only view of a flags message; each getter reads one field when called, and the location
 * getters go through nested message 1.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

public class LocationFlags {
  private final ProtoBuf data;

  public LocationFlags(ProtoBuf data) {
    this.data = data;
  }

  /**
   * Boolean field 2 of nested message 1.
   */
  public boolean hasLocation() {
    ProtoBuf location = ProtoBufUtil.getProtoBuf(data, 1);
    return ProtoBufUtil.getBool(location, 2);
  }

  /**
   * Integer field 1 of nested message 1, or -1 when it is absent.
   */
  public int getAccuracy() {
    ProtoBuf location = ProtoBufUtil.getProtoBuf(data, 1);
    return ProtoBufUtil.getInt(location, 1, -1);
  }

  public boolean isHidden() {
    return ProtoBufUtil.getBool(data, 6);
  }

  public boolean isOnline() {
    return ProtoBufUtil.getBool(data, 7);
  }

  public boolean isMoving() {
    return ProtoBufUtil.getBool(data, 5);
  }

  public boolean isStale() {
    return ProtoBufUtil.getBool(data, 9);
  }
}
