/*
 * Makes a DistanceView visible when run, undoing HideDistanceRunnable's GONE and giving it layout
 * space again.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

/**
 * Runnable to show the {@link DistanceView}.
 */
class ShowDistanceRunnable implements Runnable {
  final DistanceView view;

  ShowDistanceRunnable(DistanceView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.setVisibility(View.VISIBLE);
  }
}
