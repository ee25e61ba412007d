/*
 * Lists the six states the traffic widget can show, and getIconId maps each one to its stoplight
 * drawable.
 */
package com.google.googlenav.appwidget.traffic;

import com.google.android.apps.mapt.R;

/**
 * Represents the six states of the traffic light widget.
 */
enum TrafficLight {
  GREEN, YELLOW, RED, ERROR, LOADING, SLEEPING;

  int getIconId() {
    switch (this) {
      case GREEN:
        return R.drawable.widget_stoplight_green;
      case YELLOW:
        return R.drawable.widget_stoplight_yellow;
      case RED:
        return R.drawable.widget_stoplight_red;
      case ERROR:
        return R.drawable.widget_stoplight_error;
      case LOADING:
        return R.drawable.widget_stoplight_loading;
      case SLEEPING:
        return R.drawable.widget_stoplight_sleeping;
    }
    // Reached only if a constant is added without a matching case, since the switch returns for
    // all six.
    throw new RuntimeException("Unknown traffic light enum: " + this);
  }
}
