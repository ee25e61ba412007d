/*
 * Second click handler on each place row: logs the dismiss event, then passes the page's day and
 * the segment to the listener's onUpdate.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class SegmentClickListener implements View.OnClickListener {
  final HistoryDetailView page;
  final DayVisit segment;

  SegmentClickListener(HistoryDetailView page, DayVisit segment) {
    this.page = page;
    this.segment = segment;
  }

  @Override
  public void onClick(View v) {
    HistoryLogger.logDismiss();
    page.dialogs.onUpdate(page.day, segment);
  }
}
