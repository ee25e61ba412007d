package com.google.googlenav.ui.wizard;

/**
 * The interface needed to handle the response of a shareRequest.
 * The callback receives onComplete first and then, if the share succeeded,
 * onShareContent.
 */
interface ShareCallback {

  /**
   * Called when the response of the share request arrives.
   */
  void onComplete();

  /**
   * Called with the subject line and message to share, matching
   * the chosen application.
   * @param subject The subject line for the target.
   * @param message The message to share.
   */
  void onShareContent(
      String subject, 
      String message);
}
