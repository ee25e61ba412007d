package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

import log.UserEventReporter;

/**
 * Listens for click events on the card and redispatches to the registered EventHandler.
 */
final class StopActionListener implements View.OnClickListener {
  final EventHandler listener;
  final int actionCode;

  StopActionListener(EventHandler eventHandler, int action) {
    actionCode = action;
    listener = eventHandler;
  }

  @Override
  public void onClick(View view) {
    // The action is handled first, then logged; -1 and null are always the second and third
    // arguments.
    listener.handle(actionCode, -1, null);
    UserEventReporter.logEventWithDetail(4, "mb", "cs");
    TransitStatusView.resetState();
  }
}
