package com.google.googlenav.ui.view.android;

import app.cards.CardItem;

import com.google.googlenav.ui.view.ValueItem;

/**
 * Base class representing an item given a time range and a value.
 */
public abstract class TimeRangeItem implements CardItem {
  /**
   * Times are stored as given; nothing here checks that startTime precedes endTime.
   */
  private final long startTime;
  private final long endTime;
  /**
   * info is returned exactly as stored, including null.
   */
  private final ValueItem info;

  /**
   * @param startTime the item's start time.
   * @param endTime the item's end time.
   * @param info the item's information content.
   */
  protected TimeRangeItem(long startTime, long endTime, ValueItem info) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.info = info;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public ValueItem getInfo() {
    return info;
  }
}
