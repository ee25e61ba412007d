/*
 * Builds text for how long ago a place was last visited, measured from the segment's time. The
 * constructor rejects a last visit that is later than the segment.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.StringResources;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.StringUtil;

public class LastVisitedLabel extends HistoryDetail {
  private long lastVisitedMillis;
  private long segmentMillis;

  LastVisitedLabel(long lastVisitedMillis, long segmentMillis) {
    this.lastVisitedMillis = lastVisitedMillis;
    this.segmentMillis = segmentMillis;
    if (this.lastVisitedMillis > this.segmentMillis) {
      throw new IllegalArgumentException(
          String.format("lastVisitedMillis (%d) cannot be greater than segmentMillis (%d).",
              lastVisitedMillis, segmentMillis));
    }
  }

  @Override
  String buildText() {
    String text = null;
    int days = getDaysSpanned();
    // Zero whole days gives null, 1 to 30 days gives a count, and anything longer gives the month
    // and day of the last visit.
    if (days >= 1 && days <= 30) {
      String format = StringResources.getString(668);
      text = StringUtil.format(format, new String[] { String.valueOf(days) });
    } else if (days > 30) {
      SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd");
      Date lastVisited = new Date(this.lastVisitedMillis);
      String format = StringResources.getString(667);
      text = StringUtil.format(format, new String[] { formatter.format(lastVisited) });
    }
    return text;
  }

  protected int getDaysSpanned() {
    // Truncates to whole 86,400,000 ms days, so two times 36 hours apart count as 1 day.
    return (int) ((segmentMillis - lastVisitedMillis) / (24 * 60 * 60 * 1000));
  }
}
