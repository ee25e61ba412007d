package com.google.googlenav.ui.android;

import android.graphics.drawable.AnimationDrawable;

/**
 * A runnable that, when executed, resets the animation state and restarts it.
 */
class PulseAnimationRunnable implements Runnable {
  final RealtimePulseImageView pulseView;

  PulseAnimationRunnable(RealtimePulseImageView imageView) {
    this.pulseView = imageView;
  }

  @Override
  public void run() {
    // Stopping first makes the animation start again from its first frame.
    AnimationDrawable animation = (AnimationDrawable)pulseView.getBackground();
    animation.stop();
    animation.start();
  }
}
