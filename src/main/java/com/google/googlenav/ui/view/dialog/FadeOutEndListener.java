package com.google.googlenav.ui.view.dialog;

import android.view.animation.Animation;

/**
 * Listener for the end of a fade-out animation.
 */
class FadeOutEndListener extends StubBuilder {
  final DialogAnimator owner;

  FadeOutEndListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Only records that the overshoot fade ended; the finale does not wait for it.
    owner.onFadeOutDone();
  }
}
