package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

import log.UserEventReporter;

/**
 * Listens for click events on the cancel row and redispatches to the registered EventHandler.
 */
final class CancelActionListener implements View.OnClickListener {
  final EventHandler listener;

  CancelActionListener(EventHandler eventHandler) {
    listener = eventHandler;
  }

  @Override
  public void onClick(View view) {
    // Always sends action 609, then logs the click and resets state, in that order.
    listener.handle(609, -1, null);
    UserEventReporter.logEventWithDetail(4, "mb", "cn");
    TransitStatusView.resetState();
  }
}
