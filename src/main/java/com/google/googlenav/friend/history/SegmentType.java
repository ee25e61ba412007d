/*
 * Segment kinds, chosen by HistorySegment from which proto fields are set.
 */
package com.google.googlenav.friend.history;

public enum SegmentType {
  PLACE_SEGMENT, TRAVEL_SEGMENT, NO_DATA_SEGMENT
}
