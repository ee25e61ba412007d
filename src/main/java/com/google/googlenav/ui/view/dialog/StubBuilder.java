package com.google.googlenav.ui.view.dialog;

import android.view.animation.Animation;

/**
 * Base of the {@link DialogAnimator} step listeners: every callback does nothing, so a step
 * overrides only the ones it reacts to.
 */
abstract class StubBuilder implements Animation.AnimationListener {

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
