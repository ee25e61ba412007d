package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.EventHandler;

/**
 * An EventHandler that does not handle any events.
 */
final class NoOpViewListener implements EventHandler {

  @Override
  public boolean handle(int event, int x, Object source) {
    // Returning false makes callers fall back to default key handling.
    return false;
  }

  @Override
  public void reset() { }
}
