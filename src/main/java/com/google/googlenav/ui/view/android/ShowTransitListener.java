/*
 * Handles clicks on the show-transit row: each click sends command 242 to the stored EventHandler,
 * logs a click event, then calls TransitStatusView.resetState.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

import log.UserEventReporter;

final class ShowTransitListener implements View.OnClickListener {
  final EventHandler listener;

  ShowTransitListener(EventHandler eventHandler) {
    listener = eventHandler;
  }

  @Override
  public void onClick(View view) {
    listener.handle(242, -1, null);
    UserEventReporter.logEventWithDetail(4, "mb", "ct");
    TransitStatusView.resetState();
  }
}
