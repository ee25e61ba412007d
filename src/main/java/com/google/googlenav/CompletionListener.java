package com.google.googlenav;

/**
 * Provides a simple interface by which users of {@link MessageSender} can
 * receive a notification when their message has been acknowledged.
 */
public interface CompletionListener {
  /**
   * Called after the server has acknowledged the message.
   */
  public void onComplete();
}
