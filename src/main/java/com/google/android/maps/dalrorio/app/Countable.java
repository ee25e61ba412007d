package com.google.android.maps.dalrorio.app;

/**
 * An item with a time, a count and a kind.
 */
interface Countable {

  /**
   * Implementations supply time, count and kind; nothing here fixes their units or ranges.
   */
  long getTime();

  int getCount();

  int getKind();
}
