package com.google.googlenav.ui;

/**
 * Shows short status messages to the user.
 */
public interface TitleBarNotifier {

  /**
   * Shows the current message again unless it is the one last shown.
   */
  void refresh();

  /**
   * Sets the message to show; an empty one clears it.
   */
  void setMessage(String message);

  /**
   * Sets the message and shows it even if it equals the one last shown.
   */
  void setMessageAndReset(String message);
}
