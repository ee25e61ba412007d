package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DistanceFormatter;

import location2.LocationFix;
import location2.LocationFixBuilder;

/**
 * Represents a single day visit in a {@link HistoryDay}.
 */
public class DayVisit extends HistorySegment {
  /**
   * Flags of the visit (field 5) that the history list reads: the detail text is shown in place of
   * the change action, the action is held back, or no change can be made. The tags are this
   * build's own choice, above every tag the code reads from the visit, since the code names none.
   */
  private static final int VISIT_SHOWS_EXTRA_TEXT = 10;
  private static final int VISIT_ACTION_SUPPRESSED = 11;
  private static final int VISIT_ACTION_UNAVAILABLE = 12;

  private final HistoryDay day;

  public DayVisit(ProtoBuf proto, HistoryDay day) {
    super(proto);
    this.day = day;
  }

  public HistoryDay getDay() {
    return day;
  }

  public LocationFix getLocation() {
    // The visit is field 5 of the segment proto; its location is field 3 and its accuracy field 4.
    ProtoBuf visit = proto.getProtoBuf(5);
    ProtoBuf loc = visit.getProtoBuf(3);
    // Coordinates are stored as degrees times 1e7, so 123456789 becomes 12.3456789.
    return new LocationFixBuilder()
        .setLatLng(
            loc.getInt(1) / 1e7,
            loc.getInt(2) / 1e7)
        .setAccuracy(visit.getFloat(4))
        .build();
  }

  public String getDistanceText() {
    ProtoBuf detail = ProtoBufUtil.getProtoBuf(proto, 4);
    // Falls back to 0 when the detail or its distance is missing. The value is truncated before
    // formatting.
    float distance = 0f;
    if (detail != null && detail.has(2)) {
      distance = detail.getFloat(2);
    }
    return DistanceFormatter.formatDistance((int) distance, 0);
  }

  public String getName() {
    return proto.getString(7);
  }

  public int getIconResource(boolean focused, boolean compact) {
    // Type checks take precedence in this order: marked place, marked travel, local only, then the
    // rest. Each type picks among four icons by focus and compactness.
    if (isMarkedPlace()) {
      if (focused && compact) {
        return 2130838521;
      }
      if (focused) {
        return 2130838522;
      }
      if (compact) {
        return 2130838519;
      }
      return 2130838520;
    } else if (isMarkedTravel()) {
      if (focused && compact) {
        return 2130838539;
      }
      if (focused) {
        return 2130838540;
      }
      if (compact) {
        return 2130838537;
      }
      return 2130838538;
    } else if (isLocalOnly()) {
      if (focused && compact) {
        return 2130838513;
      }
      if (focused) {
        return 2130838514;
      }
      if (compact) {
        return 2130838511;
      }
      return 2130838512;
    } else {
      if (focused && compact) {
        return 2130838535;
      }
      if (focused) {
        return 2130838536;
      }
      if (compact) {
        return 2130838533;
      }
      return 2130838534;
    }
  }

  /** The detail line of a visit in the list: its time range. */
  public String getDescription() {
    return getTimeRangeText();
  }

  /** The detail of the day's first visit, which began before the day's history: its end time. */
  public String getCompactDetail() {
    return getEndTimeText();
  }

  /** The detail of the day's last visit, which runs on past it: its start time. */
  public String getExpandedDetail() {
    return getStartTimeText();
  }

  /** The place that the change action starts from; null when the visit has none. */
  public ProtoBuf getAction() {
    return getSelectedPlaceProto();
  }

  public boolean showsExtraText() {
    return ProtoBufUtil.getBool(proto.getProtoBuf(5), VISIT_SHOWS_EXTRA_TEXT, false);
  }

  public boolean isActionSuppressed() {
    return ProtoBufUtil.getBool(proto.getProtoBuf(5), VISIT_ACTION_SUPPRESSED, false);
  }

  public boolean isActionUnavailable() {
    return ProtoBufUtil.getBool(proto.getProtoBuf(5), VISIT_ACTION_UNAVAILABLE, false);
  }

  /** The extra text: one of the visit's details, null when it has none. */
  public String getExtraText() {
    return getPlaceName();
  }
}
