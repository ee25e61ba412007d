package com.google.googlenav.ui.wizard;

import java.util.List;

/**
 * Told what happened on the friends page: which friends changed, and whether sign-in started or
 * was cancelled.
 */
public interface FriendsPageListener {
  /**
   * The friends that were changed and those whose change failed.
   */
  void onChanged(List hits, List fails);

  void onSignInStarted();

  void onSignInCancelled();
}
