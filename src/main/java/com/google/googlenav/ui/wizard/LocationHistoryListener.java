/*
 * Forwards ReportingManager updates to a LocationHistoryController. Each update replaces the
 * controller's state before the step is recomputed and reported; completion is ignored.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ReportingState;

class LocationHistoryListener implements ReportingListener {

  final LocationHistoryController controller;

  LocationHistoryListener(LocationHistoryController controller) {
    this.controller = controller;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onUpdate(ReportingState state) {
    controller.state = state;
    controller.resultListener.onResult(controller.getCurrentStep(), state);
  }
}
