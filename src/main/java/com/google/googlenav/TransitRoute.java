package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import com.google.googlenav.ui.view.android.LineInfo;

import geo.GeoPoint;
import geo.PointCodec;

import java.util.ArrayList;
import java.util.List;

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
  /**
   * The two texts that a place list shows under the route's name, and the points that each of them
   * picks: the first text picks where the route starts, the second where it ends. The code names no
   * tags for these either, so the numbers are this build's own choice, above every tag used here.
   */
  private static final int FIRST_TEXT = 11;
  private static final int SECOND_TEXT = 12;
  private static final int START_POINT = 13;
  private static final int END_POINT = 14;

  private final ProtoBuf proto;
  private final TransitStep[] steps;
  /** The direction (step) that the line's view shows, and the stop of it that is picked. */
  private int selectedStep;
  private int selectedStop;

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
    TransitDeparture earliest = getEarliestLine(realtimeOnly);
    return earliest == null ? Long.MAX_VALUE : earliest.getDepartureTime();
  }

  /** The line that departs first, only of realtime departures when realtimeOnly is set. */
  private TransitDeparture getEarliestLine(boolean realtimeOnly) {
    TransitDeparture earliest = null;
    for (TransitStep step : steps) {
      for (int i = 0; i < step.getLineCount(); i++) {
        TransitDeparture line = step.getLine(i);
        if (line.hasDeparture() && (!realtimeOnly || line.isRealtime())
            && (earliest == null || line.getDepartureTime() < earliest.getDepartureTime())) {
          earliest = line;
        }
      }
    }
    return earliest;
  }

  public String getFirstText() {
    return proto.getString(FIRST_TEXT);
  }

  public String getSecondText() {
    return proto.getString(SECOND_TEXT);
  }

  /**
   * Null when the route has no start point.
   */
  public GeoPoint getStartPoint() {
    return proto.has(START_POINT) ? PointCodec.readLatLng(proto.getProtoBuf(START_POINT)) : null;
  }

  /**
   * Null when the route has no end point.
   */
  public GeoPoint getEndPoint() {
    return proto.has(END_POINT) ? PointCodec.readLatLng(proto.getProtoBuf(END_POINT)) : null;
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
    TransitDeparture earliest = getEarliestLine(realtimeOnly);
    return earliest == null ? null : Long.toString(earliest.getSecondsToDeparture() / 60L);
  }

  /** Shows the direction at the index in the line's view, with its stop at the index picked. */
  public void select(int step, int stop) {
    selectedStep = step;
    selectedStop = stop;
  }

  public TransitSummary getSummary() {
    return new TransitSummary(steps[selectedStep]);
  }

  /** The directions of the line, one per step, labelled by headsign. */
  public List getStops() {
    List directions = new ArrayList(steps.length);
    for (int i = 0; i < steps.length; i++) {
      directions.add(new TransitDirection(steps[i].getTitle(), steps[i].getTitle(), i));
    }
    return directions;
  }

  /** The line's directions drawn in this route's colours, the selected one first. */
  public LineInfo[] getLineInfos() {
    TransitStep[] ordered = getStepsFromSelected();
    LineInfo[] infos = new LineInfo[ordered.length];
    for (int i = 0; i < ordered.length; i++) {
      infos[i] = new LineInfo(ordered[i].getTitle(), this);
    }
    return infos;
  }

  /** The departures of the directions, in the order of getLineInfos. */
  public TransitTimeTable getTimeTable() {
    return new TransitTimeTable(getStepsFromSelected());
  }

  private TransitStep[] getStepsFromSelected() {
    TransitStep[] ordered = new TransitStep[steps.length];
    for (int i = 0; i < steps.length; i++) {
      ordered[i] = steps[(selectedStep + i) % steps.length];
    }
    return ordered;
  }
}
