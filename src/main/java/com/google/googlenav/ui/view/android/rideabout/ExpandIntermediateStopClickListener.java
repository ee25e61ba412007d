/*
 * Toggles an intermediate-stop view on click: it reads the stop's expanded state, logs an event
 * whose last detail differs by direction, and then collapses the view if it is expanded or expands
 * it if not.
 */
package com.google.googlenav.ui.view.android.rideabout;

import log.UserEventReporter;

import android.view.View;

class ExpandIntermediateStopClickListener implements View.OnClickListener {

  final ExpandIntermediateStopCommandView view;

  ExpandIntermediateStopClickListener(ExpandIntermediateStopCommandView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (view.stop.isExpanded()) {
      UserEventReporter.logEventWithDetail(97, "is", "c");
      view.collapse();
    } else {
      UserEventReporter.logEventWithDetail(97, "is", "e");
      view.expand();
    }
  }

}
