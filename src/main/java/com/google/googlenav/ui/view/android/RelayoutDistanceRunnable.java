package com.google.googlenav.ui.view.android;

/**
 * Runnable to trigger a relayout of the {@link DistanceView}.
 */
class RelayoutDistanceRunnable implements Runnable {
  final DistanceView view;

  RelayoutDistanceRunnable(DistanceView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // Only schedules a new measure and layout pass; it does not run one at once.
    view.requestLayout();
  }
}
