/*
 * Swaps which of a row's front and back views is visible each time a flip-animation trigger angle
 * is reached.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class FlipVisibilityTask implements Runnable {
  final DialogAnimator owner;
  final View shown;
  final View hidden;

  FlipVisibilityTask(DialogAnimator owner, View shown, View hidden) {
    this.owner = owner;
    this.shown = shown;
    this.hidden = hidden;
  }

  /**
   * Flip the visibility.
   */
  @Override
  public void run() {
    // Only an exact VISIBLE/GONE pair is swapped; any other mix, such as INVISIBLE, is left as is.
    // With triggers at 90, 270, 450 and 630 degrees, the row ends showing the front it started
    // with.
    if (shown.getVisibility() == View.VISIBLE && hidden.getVisibility() == View.GONE) {
      shown.setVisibility(View.GONE);
      hidden.setVisibility(View.VISIBLE);
    } else if (shown.getVisibility() == View.GONE && hidden.getVisibility() == View.VISIBLE) {
      shown.setVisibility(View.VISIBLE);
      hidden.setVisibility(View.GONE);
    }
  }
}
