package com.google.googlenav.ui;

/**
 * Standard interface for handling events.
 */
public interface EventHandler {
  /**
   * Handles an event.
   * 
   * @param what constant representing the event
   * @param arg1 integer parameter
   * @param arg2 object parameter
   */
  boolean handle(int what, int arg1, Object arg2);

  /**
   * Takes no arguments; its meaning is left to each implementation.
   */
  void reset();
}
