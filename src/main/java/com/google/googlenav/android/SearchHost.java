package com.google.googlenav.android;

/**
 * Interface to allow delegation to specific actions when voice
 * search results are received.
 */
public interface SearchHost {

  /**
   * Returns false when no friend matches, and the caller then falls back to searchFor.
   */
  boolean showFriend(String name);

  void searchFor(String query);
  
}
