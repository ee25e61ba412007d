package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A class representing the opening hours of a given place. */
public class OpeningHours {
  /**
   * Null when the input is invalid. Otherwise holds week-second ranges sorted by start, with
   * touching ranges merged.
   */
  private List ranges;

  public OpeningHours(ProtoBuf pb) {
    // One invalid day throws away all the hours.
    if (!isValid(pb)) {
      ranges = null;
    } else {
      ranges = new ArrayList();
      int numDays = pb.getCount(1);
      for (int i = 0; i < numDays; i++) {
        ProtoBuf dayPb = pb.getProtoBuf(1, i);
        parseDay(dayPb);
      }
      mergeRanges(ranges);
    }
  }

  /**
   * Returns whether this place is open at the given epoch time, and how long
   * from the given epoch time until the place opens or closes.
   */
  public OpenStatus getStatusAt(long now) {
    // Both invalid and empty hours give null.
    if (ranges == null ||  ranges.size() == 0) {
      return null;
    }
    int nowSecs = TimeUtil.getWeekSeconds(now);
    Iterator range = ranges.iterator();
    while (range.hasNext()) {
      Selectable r = (Selectable) range.next();
      // Ranges are sorted, so the first one starting after now means closed until it starts. Now
      // 3600 with [7200, 10800] gives closed, 3600 s.
      if (nowSecs < r.getStart()) {
        // we're closed, about to open. Find time until the start of the next
        // open,
        // and return that we are closed...
        return new OpenStatus(
            TimeUtil.formatEpochSeconds(r.getStart()),
            false, // closed
            // the offset we should return is the difference between the
            // start of the next interval, and now.
            (r.getStart() - nowSecs));
      } else if (nowSecs < r.getEnd()) {
        // we're open. Find time until close, and return that...
        return new OpenStatus(
            TimeUtil.formatEpochSeconds(r.getEnd()),
            true, // open
            // the offset we should return is the difference between the
            // end of this interval, and now.
            (r.getEnd() - nowSecs));
      }
    }
    // we're closed, and need to wrap to the beginning of next week to
    // determine next change, by adding 7 days worth of seconds to now...
    Selectable first = (Selectable) ranges.get(0);
    // Now is past every range, so wrap to next week. With a week of 604800 s, now 600000 and first
    // start 28800, the result is 28800 + 4800 = 33600.
    return new OpenStatus(
        TimeUtil.formatEpochSeconds(first.getStart()),
        false, // closed now, since
        // we gotta wrap before we can open again.
        // get 7 days in seconds, then subtract the seconds we already
        // have in this week.
        (first.getStart() + ((7 * 24 * 60 * 60) - nowSecs)));
  }

  private boolean hasValidEnd(ProtoBuf pb) {
    // Valid only when field 4 is not -1 and field 5 is exactly 0.
    if (pb == null ||
        ProtoBufUtil.getLong(pb, 4) == -1) {
      return false;
    }
    if (ProtoBufUtil.getLong(pb, 5) != 0) {
      return false;
    }
    return true;
  }

  private boolean hasValidStart(ProtoBuf pb) {
    if (pb == null ||
        ProtoBufUtil.getLong(pb, 3) == -1) {
      return false;
    }
    return true;
  }

  private boolean isClosedDay(ProtoBuf pb) {
    // True only when field 2 is absent and field 1 equals 2.
    return !ProtoBufUtil.hasField(pb, 2) ?
        (ProtoBufUtil.getInt(pb, 1) == 2) :
        false;
  }

  private boolean isOpenRange(ProtoBuf pb) {
    if (pb == null) {
      return false;
    }
    if (!isClosedDay(pb)) {
      return false;
    }
    // Check that both range endpoints have a valid start.
    ProtoBuf start = pb.getProtoBuf(6);
    ProtoBuf end = pb.getProtoBuf(7);
    // Both endpoints need field 3 to be other than -1.
    if (hasValidStart(start) && hasValidStart(end)) {
      return true;
    }
    return false;
  }

  private boolean isClosedRange(ProtoBuf pb) {
    if (pb == null) {
      return false;
    }
    if (!isClosedDay(pb)) {
      return false;
    }
    // Check that both range endpoints have a valid end.
    ProtoBuf start = pb.getProtoBuf(6);
    ProtoBuf end = pb.getProtoBuf(7);
    if (hasValidEnd(start) && hasValidEnd(end)) {
      return true;
    }
    return false;
  }

  private boolean isValidDay(ProtoBuf pb) {
    if (pb == null) return false;
    int numRanges = pb.getCount(1);
    // One range must be open. Two must be one open and one closed, in either order. Any other
    // count, including zero, is invalid.
    if (numRanges == 1) {
      return isOpenRange(pb.getProtoBuf(1, 0));
    } else if (numRanges == 2) {
      ProtoBuf range1 = pb.getProtoBuf(1, 0);
      ProtoBuf range2 = pb.getProtoBuf(1, 1);
      if (isOpenRange(range1) && isClosedRange(range2)) {
        return true;
      } else if (isOpenRange(range2) && isClosedRange(range1)) {
        return true;
      }
    }
    return false;
  }

  private boolean isValid(ProtoBuf pb) {
    if (pb == null) {
      return false;
    }
    int numDays = pb.getCount(1);
    for (int i = 0; i < numDays; i++) {
      if (!isValidDay(pb.getProtoBuf(1, i))) {
        return false;
      }
    }
    return true;
  }

  // Maps 1..7 to 6, 0, 1, ..., 5; anything else to -1.
  public static int protoDowToSelectableDow(int protoDow) {
    switch(protoDow) {
    case 1:
      return 6;
    case 2:
      return 0;
    case 3:
      return 1;
    case 4:
      return 2;
    case 5:
      return 3;
    case 6:
      return 4;
    case 7:
      return 5;
    default:
      return -1;
    }
  }

  private void addRange(Selectable range) {
    // Appends when range is after the last one. Otherwise inserts before the first range that it is
    // not after, so the list stays sorted.
    if (!ranges.isEmpty() && !range.isAfter((Selectable) ranges.get(ranges.size() - 1))) {
      for (int i = 0; i < ranges.size(); i++) {
        // This is a dumb insert sort, to keep it simple.
        if (!range.isAfter((Selectable) ranges.get(i))) {
          ranges.add(i, range);
          break;
        }
      }
    } else {
      ranges.add(range);
    }
  }

  private void addRanges(int start, int end, ProtoBuf pb) {
    ProtoBuf startPb = pb.getProtoBuf(6);
    ProtoBuf endPb = pb.getProtoBuf(7);
    for (int i = start; i < end; i++) {
      // (i + 6) % 7 equals protoDowToSelectableDow(i + 1): i = 0 gives 6, i = 1 gives 0.
      Selectable range = new Selectable(
          TimeUtil.toSeconds(
            (i + 6) % 7,
            (int) ProtoBufUtil.getLong(startPb, 3),
                       ProtoBufUtil.getInt(startPb, 2)),
          TimeUtil.toSeconds(
            (i + 6) % 7,
            (int) ProtoBufUtil.getLong(endPb, 3),
                       ProtoBufUtil.getInt(endPb, 2)));
      addRange(range);
    }
  }

  private boolean hasStart(ProtoBuf pb) {
    ProtoBuf startPb = pb.getProtoBuf(6);
    return ProtoBufUtil.getLong(startPb, 3) != -1;
  }

  private void parseDay(ProtoBuf pb) {
    int numRanges = pb.getCount(1);
    if (numRanges == 1) {
      // A single open range applies to all seven days.
      addRanges(0, 7, pb.getProtoBuf(1, 0));
    } else if (numRanges == 2) {
      ProtoBuf from = null;
      ProtoBuf to = null;
      // The range with a start gives the times. The other range gives the days.
      if (hasStart(pb.getProtoBuf(1, 0))) {
        from = pb.getProtoBuf(1, 0);
        to = pb.getProtoBuf(1, 1);
      } else {
        from = pb.getProtoBuf(1, 1);
        to = pb.getProtoBuf(1, 0);
      }
      ProtoBuf fromPb = to.getProtoBuf(6);
      ProtoBuf toPb = to.getProtoBuf(7);
      // The end is exclusive: field 4 values 1 and 6 cover days 1 to 5.
      addRanges(
          (int) ProtoBufUtil.getLong(fromPb, 4),
          (int) ProtoBufUtil.getLong(toPb, 4),
          from);
    }
  }

  /**
   * This code merges open intervals of the form [start,end] followed by [end, end2]
   * on the assumption that this is really [start,end2].
   * Merges the intervals in place in the given list.
   */
  private void mergeRanges(List list) {
    // [100, 200] followed by [200, 300] becomes [100, 300]. The last range is compared with the
    // first, so hours running over the week boundary join up.
    int i = 0;
    while (i < list.size()) {
      Selectable r1 = (Selectable) list.get(i);
      Selectable r2 = null;
      int nextIdx = i+1;
      if (nextIdx == list.size()) {
        r2 = (Selectable) list.get(0);
        nextIdx = 0;
      } else {
        r2 = (Selectable) list.get(nextIdx);
      }
      if (r1.getEnd() == r2.getStart()) {
        r1.setEnd(r2.getEnd());
        list.remove(nextIdx);
        // assume that the list is ordered, and we should
        // check the same item again before moving over.
        if (nextIdx == 0 ) {
          // Removing index 0 shifts r1 down by one, so i follows it.
          i --;
        }
        continue;
      }
      i++;
    }
  }
}
