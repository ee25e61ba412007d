package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The departures of a route towards one headsign, with the realtime info that came with them, if
 * any.
 */
public class TransitStep {
  private static final int HEADSIGN = 1;
  private static final int DEPARTURE = 2;
  private static final int REALTIME_INFO = 3;

  private final String headsign;
  private final TransitDeparture[] lines;
  private final ProtoBuf realtimeInfo;

  public TransitStep(String headsign, TransitDeparture[] lines, ProtoBuf realtimeInfo) {
    this.headsign = headsign;
    this.lines = lines;
    this.realtimeInfo = realtimeInfo;
  }

  static TransitStep fromProto(ProtoBuf proto) {
    TransitDeparture[] lines = new TransitDeparture[proto.getCount(DEPARTURE)];
    for (int i = 0; i < lines.length; i++) {
      lines[i] = new TransitDeparture(proto.getProtoBuf(DEPARTURE, i));
    }
    return new TransitStep(proto.getString(HEADSIGN), lines, proto.getProtoBuf(REALTIME_INFO));
  }

  public String getTitle() {
    return headsign;
  }

  public int getLineCount() {
    return lines.length;
  }

  public TransitDeparture getLine(int index) {
    return lines[index];
  }

  /**
   * Null when the departures are scheduled times only.
   */
  public ProtoBuf getRealtimeInfo() {
    return realtimeInfo;
  }
}
