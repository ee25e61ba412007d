package com.google.googlenav;

/**
 * Stores the result of a batch {@link FriendListRequest}.
 */
public class FriendListState {

  /**
   * true if the request succeeded, false if an error occured.
   */
  public boolean succeeded;
}
