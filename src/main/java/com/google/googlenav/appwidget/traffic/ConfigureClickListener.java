/*
 * Sends each click on its view to the configure activity's saveWidget, which stores the widget's
 * title and query, requests an update and closes the screen.
 */
package com.google.googlenav.appwidget.traffic;

import android.view.View;

class ConfigureClickListener implements View.OnClickListener {
  final TrafficAppWidgetConfigureActivity activity;
  ConfigureClickListener( TrafficAppWidgetConfigureActivity activity ) {
    this.activity = activity;
  }
  @Override
  public void onClick( View v ) {
    activity.saveWidget();
  }
}
