package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One departure of a transit line: its time in epoch seconds, its status, and whether the time
 * comes from realtime data.
 */
public class TransitDeparture {
  private static final int TIME = 1;
  private static final int STATUS = 2;
  private static final int REALTIME = 3;

  private final ProtoBuf proto;

  public TransitDeparture(ProtoBuf proto) {
    this.proto = proto;
  }

  /**
   * The departure time in epoch seconds.
   */
  public int getDepartureTime() {
    return proto.getInt(TIME);
  }

  /**
   * Status 3 marks a departure that no longer runs; the views strike it through.
   */
  public int getStatus() {
    return proto.has(STATUS) ? proto.getInt(STATUS) : 0;
  }

  public boolean isRealtime() {
    return proto.has(REALTIME) && proto.getBool(REALTIME);
  }

  /**
   * Only a departure that has a time can count down.
   */
  public boolean hasDeparture() {
    return proto.has(TIME);
  }

  /**
   * Seconds from now until the departure, never below 0, so the countdown shrinks as time passes.
   */
  public long getSecondsToDeparture() {
    long seconds = getDepartureTime() - System.currentTimeMillis() / 1000L;
    return seconds < 0 ? 0 : seconds;
  }
}
