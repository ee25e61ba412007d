/*
 * Animation listener that sets its view to GONE once the animation ends, so the view is hidden and
 * takes no layout space. Start and repeat do nothing.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.view.animation.Animation;

public class HideOnAnimationEnd implements Animation.AnimationListener {

  private final View view;

  public HideOnAnimationEnd(View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
