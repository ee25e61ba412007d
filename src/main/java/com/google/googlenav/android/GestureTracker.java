package com.google.googlenav.android;

/**
 * Tracks the gesture under way on the map: where its focus last was, and whether it has ended.
 */
public enum GestureTracker {
  INSTANCE;

  private boolean inGesture;
  private int lastX;
  private int lastY;

  /**
   * Records the focus of a gesture step, in whole pixels.
   */
  public synchronized void onGesture(int x, int y) {
    inGesture = true;
    lastX = x;
    lastY = y;
  }

  /**
   * Marks the gesture as ended.
   */
  public synchronized void onGestureEnd() {
    inGesture = false;
  }
}
