package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A transit route serving a station: its name, its colours and icons, and its departures grouped
 * by headsign.
 */
public class TransitRoute {
  private static final int NAME = 1;
  private static final int COLOR = 2;
  private static final int TEXT_COLOR = 3;
  private static final int HAS_TEXT = 4;
  private static final int ICON_ID = 5;
  private static final int FALLBACK_ICON_ID = 6;
  private static final int STEP = 7;
  private static final int HORIZONTAL_LAYOUT = 8;
  /**
   * Whether the name is short enough to stand alone in a summary, and whether the times are
   * departures from the station rather than arrivals at it. The code names no tags for these, so
   * the numbers are this build's own choice, above every tag the code uses here.
   */
  private static final int SHORT_NAME = 9;
  private static final int DEPARTURE = 10;

  private final ProtoBuf proto;
  private final TransitStep[] steps;

  public TransitRoute(ProtoBuf proto) {
    this.proto = proto;
    steps = new TransitStep[proto.getCount(STEP)];
    for (int i = 0; i < steps.length; i++) {
      steps[i] = TransitStep.fromProto(proto.getProtoBuf(STEP, i));
    }
  }

  public String getName() {
    return proto.getString(NAME);
  }

  /**
   * The route colour; -1 when the route has none.
   */
  public int getColor() {
    return proto.has(COLOR) ? proto.getInt(COLOR) : -1;
  }

  public int getTextColor() {
    return proto.getInt(TEXT_COLOR);
  }

  /**
   * False when the route is shown by its name alone, without a coloured chip.
   */
  public boolean hasText() {
    return proto.has(HAS_TEXT) && proto.getBool(HAS_TEXT);
  }

  /**
   * 0 when the route has no icon of its own.
   */
  public long getIconId() {
    return proto.has(ICON_ID) ? proto.getLong(ICON_ID) : 0L;
  }

  public long getFallbackIconId() {
    return proto.getLong(FALLBACK_ICON_ID);
  }

  public boolean prefersHorizontalLayout() {
    return proto.has(HORIZONTAL_LAYOUT) && proto.getBool(HORIZONTAL_LAYOUT);
  }

  public int getStepCount() {
    return steps.length;
  }

  public TransitStep getStep(int index) {
    return steps[index];
  }

  /**
   * True when any step came with realtime info.
   */
  public boolean isRealtime() {
    for (TransitStep step : steps) {
      if (step.getRealtimeInfo() != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * The departures of the steps that have no realtime info.
   */
  public int getScheduledDepartureCount() {
    int count = 0;
    for (TransitStep step : steps) {
      if (step.getRealtimeInfo() == null) {
        count += step.getLineCount();
      }
    }
    return count;
  }

  /**
   * True when any step has a departure.
   */
  public boolean isAvailable() {
    for (TransitStep step : steps) {
      if (step.getLineCount() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The earliest departure time in epoch seconds, only of realtime departures when realtimeOnly is
   * set; Long.MAX_VALUE when there is none, so such routes sort last.
   */
  public long getDepartureTime(boolean realtimeOnly) {
    long earliest = Long.MAX_VALUE;
    for (TransitStep step : steps) {
      for (int i = 0; i < step.getLineCount(); i++) {
        TransitLine2 line = step.getLine(i);
        if (line.hasDeparture() && (!realtimeOnly || line.isRealtime())
            && line.getDepartureTime() < earliest) {
          earliest = line.getDepartureTime();
        }
      }
    }
    return earliest;
  }

  public boolean isShortName() {
    return proto.has(SHORT_NAME) && proto.getBool(SHORT_NAME);
  }

  public boolean isDeparture() {
    return proto.has(DEPARTURE) && proto.getBool(DEPARTURE);
  }

  public String getDepartureLabel(boolean realtimeOnly) {
    return getTimeLabel(realtimeOnly);
  }

  public String getArrivalLabel(boolean realtimeOnly) {
    return getTimeLabel(realtimeOnly);
  }

  /**
   * The whole minutes until the earliest time, as the views count them down; null when there is
   * none.
   */
  private String getTimeLabel(boolean realtimeOnly) {
    long time = getDepartureTime(realtimeOnly);
    if (time == Long.MAX_VALUE) {
      return null;
    }
    long seconds = time - System.currentTimeMillis() / 1000L;
    return Long.toString((seconds < 0 ? 0 : seconds) / 60L);
  }
}
