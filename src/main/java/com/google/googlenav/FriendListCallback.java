package com.google.googlenav;

import java.util.Collection;

/**
 * Represents the callback called upon completion of a
 * {@link FriendListRequest}.
 */
public interface FriendListCallback {

  /**
   * Called after the associated {@link FriendListRequest} is completed
   *
   * @param completionStatus true if successful, false if an error occured
   */
  public void onResult(boolean completionStatus, Collection result);
}
