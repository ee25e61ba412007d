package com.google.googlenav.appwidget.traffic;

/**
 * Notified when the data of a widget has been updated.
 */
public interface WidgetUpdateListener {
  /**
   * Called by TrafficUpdateTask after a response is read, whether it succeeded or failed.
   */
  void onWidgetUpdated(int widgetId);
}
