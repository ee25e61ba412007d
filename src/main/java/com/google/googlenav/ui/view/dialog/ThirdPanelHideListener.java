/*
 * Removes the icon image from layout with GONE once its fade-out ends; this animation is the
 * animator's fadeOutAnimation, started by ExpandAnimationListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ThirdPanelHideListener extends StubBuilder {
  final DialogAnimator owner;

  ThirdPanelHideListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.views.iconImage.setVisibility(View.GONE);
  }
}
