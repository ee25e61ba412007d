/*
 * A Runnable wrapper that calls refresh on the floor picker view each time it runs, so the call
 * can be posted or queued.
 */
package com.google.googlenav.ui.android;

/**
 * Calls {@link FloorPickerView#refresh()}.
 */
class FloorPickerRefreshRunnable implements Runnable {

  final FloorPickerView view;

  FloorPickerRefreshRunnable(FloorPickerView floorpickerview) {
    super();
    view = floorpickerview;
  }

  @Override
  public void run() {
    view.refresh();
  }
}
