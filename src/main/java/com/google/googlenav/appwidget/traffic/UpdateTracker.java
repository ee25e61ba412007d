/*
 * Holds update progress for one widget. The id, start time and retry limit are fixed, while the
 * counter and the latest timing are written and read only under the object's lock, so each getter
 * sees values from a whole setTiming call.
 */
package com.google.googlenav.appwidget.traffic;

/**
 * Tracks the timing and the attempt count of a widget update.
 */
class UpdateTracker {
  final int widgetId;
  final long startTime;
  final int retryLimit;
  private long timestamp;
  private long elapsedTime;
  private int delayRatio;
  private int counter = 0;

  UpdateTracker(int id, long startTime, int retryLimit) {
    this.widgetId = id;
    this.startTime = startTime;
    this.retryLimit = retryLimit;
  }

  synchronized int incrementCounter() {
    return ++counter;
  }

  /**
   * elapsedTime is measured from startTime, so a start of 1000 and a timestamp of 4000 give 3000.
   */
  synchronized void setTiming(long timestamp, int delayRatio) {
    this.timestamp = timestamp;
    this.elapsedTime = timestamp - this.startTime;
    this.delayRatio = delayRatio;
  }

   synchronized long getTimestamp() {
    return timestamp;
  }

   synchronized long getElapsedTime() {
    return elapsedTime;
  }

  synchronized int getDelayRatio() {
    return delayRatio;
  }

   synchronized int getCounter() {
    return counter;
  }
}
