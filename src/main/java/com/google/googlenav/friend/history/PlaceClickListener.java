/*
 * Click handler for a place row: logs the event, then passes the page's day and the clicked
 * segment to the listener's onChange.
 */
package com.google.googlenav.friend.history;

import android.view.View;

class PlaceClickListener implements View.OnClickListener {
  final HistoryDetailView page;
  final DayVisit segment;

  PlaceClickListener(HistoryDetailView page, DayVisit segment) {
    this.page = page;
    this.segment = segment;
  }

  @Override
  public void onClick(View v) {
    HistoryLogger.logPlaceShown();
    page.dialogs.onChange(page.day, (HistorySegment) segment);
  }
}
