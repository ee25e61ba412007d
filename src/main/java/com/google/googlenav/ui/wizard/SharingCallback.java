package com.google.googlenav.ui.wizard;

/**
 * Told how the sharing settings flow of FriendSharingWizard ends.
 */
public interface SharingCallback {
  /**
   * The user went through the flow.
   */
  void onComplete();

  /**
   * The flow ended early: true when the user cancelled, false on an error.
   */
  void onResult(boolean cancelled);
}
