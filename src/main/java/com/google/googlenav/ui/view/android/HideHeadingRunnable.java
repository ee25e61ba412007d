/*
 * Hides the held HeadingView by setting it to GONE each time the Runnable runs.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class HideHeadingRunnable implements Runnable {
  final HeadingView heading;

  HideHeadingRunnable(HeadingView heading) {
    this.heading = heading;
  }

  @Override
  public void run() {
    heading.setVisibility(View.GONE);
  }
}
