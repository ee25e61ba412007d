/*
 * Orders transit routes by ascending departure time, taking each route's getDepartureTime(false).
 * Equal times compare as 0, so such routes tie. Arguments that are not TransitRoute fail the cast.
 */
package com.google.googlenav.ui.android;

import com.google.googlenav.TransitRoute;

import java.util.Comparator;

/**
 * Comparator used to order transit routes by departure time.
 */
class DepartureTimeComparator implements Comparator {
  final RealtimeScheduleTransitStationView stationView;

  DepartureTimeComparator(
      RealtimeScheduleTransitStationView stationView) {
    this.stationView = stationView;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareByTime((TransitRoute) o1, (TransitRoute) o2);
  }

  public int compareByTime(TransitRoute tsr1, TransitRoute tsr2) {
    return compareTimes(tsr1.getDepartureTime(false), tsr2.getDepartureTime(false));
  }

  /**
   * Compares the longs directly instead of subtracting, so times far apart cannot overflow an int
   * result; for example 5 vs 9 gives -1.
   */
  private int compareTimes(long d1, long d2) {
    if (d1 == d2) {
      return 0;
    } else if (d1 > d2) {
      return 1;
    } else {
      return -1;
    }
  }
}
