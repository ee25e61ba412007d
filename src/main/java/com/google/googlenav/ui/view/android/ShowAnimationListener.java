package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the {@link ModalOverlay} visible when its show animation starts.
 */
class ShowAnimationListener implements Animation.AnimationListener {

  /**
   * The overlay this listener shows.
   */
  final ModalOverlay overlay;

  ShowAnimationListener(ModalOverlay overlay) {
    super();
    this.overlay = overlay;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    overlay.setVisibility(View.VISIBLE);
  }
}
