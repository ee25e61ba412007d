/*
 * Hides a DistanceView when run; GONE also releases the layout space the view took.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

/**
 * Runnable to hide the {@link DistanceView}.
 */
class HideDistanceRunnable implements Runnable {
  final DistanceView view;

  HideDistanceRunnable(DistanceView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.setVisibility(View.GONE);
  }
}
