package com.google.googlenav;

/**
 * Told the start time of an offer or event that a place shows, and whether the offer's state
 * changed with it.
 */
public interface StartTimeListener {
  void onStartTime(long startTimeInSecs, boolean isOfferStateChanged);
}
