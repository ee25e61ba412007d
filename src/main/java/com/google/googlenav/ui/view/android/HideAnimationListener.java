package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the {@link ModalOverlay} gone when its hide animation ends.
 */
class HideAnimationListener implements Animation.AnimationListener {

  /**
   * The overlay this listener hides.
   */
  final ModalOverlay overlay;

  HideAnimationListener(ModalOverlay overlay) {
    super();
    this.overlay = overlay;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    overlay.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
