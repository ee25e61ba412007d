/*
 * Finish callback that first completes the waiting condition and then lets the navigation service
 * either finish or show its activity, in that order.
 */
package com.google.android.maps.dalrorio.app;

import app.eventlog.condition.FinishListener;
import app.eventlog.condition.ConditionWaiter;

class NavigationCompleteListener implements FinishListener {
  final NavigationService service;

  final ConditionWaiter callback;
  NavigationCompleteListener(NavigationService service,
                             ConditionWaiter callback) {
    this.service = service;
    this.callback = callback;
  }
  
  @Override
  public void onFinished() {
    callback.finish();
    service.finishOrShowActivity();
  }
}
