package com.google.googlenav.friend.history;

import com.google.common.base.Preconditions;
import com.google.googlenav.ui.DistanceFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * Compound class for representing a day summary.
 */
public class DaySummary {

  private final HistoryDay day;

  private final String name;

  private final List segments;
  private final float distance;

  public DaySummary(HistoryDay day, String name, List segments, float distance) {
    // Null is rejected here, so hasNoData and callers can use the list without a null check.
    Preconditions.checkNotNull(segments);
    this.day = day;
    this.name = name;
    this.segments = segments;
    this.distance = distance;
  }

  public String getDistanceText() {
    // The distance is truncated to whole units before formatting, so 1234.9 becomes 1234.
    return DistanceFormatter.formatDistance((int) distance, 0);
  }

  public HistoryDay getDay() {
    return day;
  }

  public String getName() {
    return name;
  }

  public List getSegments() {
    return segments;
  }

  /**
   * Returns true when no data is available for the current day.
   * Returns false when there is data available.
   */
  public boolean hasNoData() {
    // Returns true for an empty list or one whose entries are all NO_DATA_SEGMENT. Every entry
    // must be a DayVisit or the cast throws.
    if (!getSegments().isEmpty()) {
      for (Iterator<?> iter = getSegments().iterator(); iter.hasNext(); ) {
        if (((DayVisit) iter.next()).getSegmentType() != 
            SegmentType.NO_DATA_SEGMENT) {
          return false;
        }
      }
    }
    return true;
  }
}
