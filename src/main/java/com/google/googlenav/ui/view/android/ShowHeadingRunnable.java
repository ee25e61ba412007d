/*
 * Shows the held HeadingView by setting it to VISIBLE each time the Runnable runs.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class ShowHeadingRunnable implements Runnable {
  final HeadingView heading;

  ShowHeadingRunnable(HeadingView heading) {
    this.heading = heading;
  }

  @Override
  public void run() {
    heading.setVisibility(View.VISIBLE);
  }
}
