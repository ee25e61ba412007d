/*
 * Toggles the walking step list on click: it logs an event whose last detail differs by direction,
 * collapses or expands the steps depending on their current state, and then notifies the view's
 * action callback.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.view.View;

import log.UserEventReporter;

class WalkingDirectionsClickListener implements View.OnClickListener {

  final WalkingDirectionsView directionsView;

  WalkingDirectionsClickListener(WalkingDirectionsView view) {
    this.directionsView = view;
  }

  @Override
  public void onClick(View v) {
    if (directionsView.stepList.isExpanded()) {
      UserEventReporter.logEventWithDetail(97, "ws", "c");
      directionsView.collapseSteps();
    } else {
      UserEventReporter.logEventWithDetail(97, "ws", "e");
      directionsView.expandSteps();
    }
    // The callback is optional and runs only after the toggle has been applied.
    if (directionsView.actionCallback != null) {
      directionsView.actionCallback.onAction();
    }
  }

}
