/*
 * Wraps a user's state buffer and a separate flags buffer and reads values from them when asked,
 * next to four boolean preferences that are only set and read back. Reads tolerate missing
 * buffers: the flags wrapper starts out around null, and the name and address getters return null
 * when no state buffer has been set.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * A convenience class for reading various flags from the user's state buffer.
 */
public class FriendState {
  /**
   * Starts around a null buffer so the flag getters can run before setFlagsBuf; each setFlagsBuf
   * replaces the wrapper instead of changing it.
   */
  private LocationFlags flags = new LocationFlags(null);
  private ProtoBuf proto;

  boolean shareLocation;
  boolean showAddress;
  boolean notifyEnabled;
  boolean hideAddress;

  private boolean ready;

  public void setFlagsBuf(ProtoBuf buf) {
    flags = new LocationFlags(buf);
  }

  public void setProto(ProtoBuf proto) {
    this.proto = proto;
  }

  /**
   * Reads boolean field 1 of the state buffer, so it reports that field's value, not merely
   * whether a buffer is set.
   */
  public boolean hasProto() {
    return ProtoBufUtil.getBool(proto, 1);
  }

  /**
   * Returns the flags' isMoving value, field 5.
   */
  public boolean isLocationVisible() {
    return flags.isMoving();
  }

  /**
   * Returns the flags' isHidden value, field 6.
   */
  public boolean isHiddenFromFriends() {
    return flags.isHidden();
  }

  /**
   * Returns the flags' isStale value, field 9.
   */
  public boolean isMovingFlag() {
    return flags.isStale();
  }
  
  /**
   * Field 3 of the state buffer, or null when no buffer is set.
   */
  public String getName() {
    return proto == null ? null : ProtoBufUtil.getString(proto, 3);
  }

  /**
   * Field 4 of the state buffer, or null when no buffer is set.
   */
  public String getAddress() {
    return proto == null ? null : ProtoBufUtil.getString(proto, 4);
  }
  
  public boolean getShareLocation() {
    return shareLocation;
  }

  public void setShareLocation(boolean shareLocation) {
    this.shareLocation = shareLocation;
  }

  public boolean getShowAddress() {
    return showAddress;
  }

  public void setShowAddress(boolean showAddress) {
    this.showAddress = showAddress;
  }

  public boolean getNotifyEnabled() {
    return notifyEnabled;
  }

  public void setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
  }

  public boolean getHideAddress() {
    return hideAddress;
  }

  public void setHideAddress(boolean hideAddress) {
    this.hideAddress = hideAddress;
  }

  public boolean isReady() {
    return ready;
  }

}
