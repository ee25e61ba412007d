/*
 * An immutable snapshot of one stored widget's configuration and traffic state, which the update
 * service and the view updater read to decide what to show.
 */
package com.google.googlenav.appwidget.traffic;

/*package*/ class WidgetInfo {
  final int widgetId;
  final String title;
  final String query;
  /**
   * Boxed so that either value can be null; the route ends at a fixed point only when both are
   * set, and otherwise it goes to the query.
   */
  final Integer latE6;
  final Integer lngE6;
  final long windowEnd;
  final int congestionLevel;
  /**
   * The update service treats -1L in either time as "none yet" and checks for it before working
   * out how much time has passed.
   */
  final long lastRequestTime;
  final long lastSuccessTime;
  final long speedFactor;
  final boolean active;
  /**
   * -1L means the widget has no expiry.
   */
  final long expiryTime;
  final String errorMessage;
  WidgetInfo( int widgetId, String title, String query, Integer latE6, Integer lngE6,
              long windowEnd, int congestionLevel, long lastRequestTime, long lastSuccessTime,
              long speedFactor, boolean active, long expiryTime, String errorMessage ) {
    this.widgetId = widgetId;
    this.title = title;
    this.query = query;
    this.latE6 = latE6;
    this.lngE6 = lngE6;
    this.windowEnd = windowEnd;
    this.congestionLevel = congestionLevel;
    this.lastRequestTime = lastRequestTime;
    this.lastSuccessTime = lastSuccessTime;
    this.speedFactor = speedFactor;
    this.active = active;
    this.expiryTime = expiryTime;
    this.errorMessage = errorMessage;
  }
}
