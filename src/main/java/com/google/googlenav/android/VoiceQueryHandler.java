package com.google.googlenav.android;

/**
 * Interface for objects that can accept voice queries.
 */
public interface VoiceQueryHandler {

  /**
   * Called only after accepts has returned true for the same query.
   */
  void handle(String query);

  boolean accepts(String query);
}
