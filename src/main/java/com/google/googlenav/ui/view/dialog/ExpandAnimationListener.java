/*
 * Drives the thumbnail expand phase. The thumbnail becomes visible when expansion starts. When
 * expansion ends, the icon is shown and fades out while a new collapse animation, measured from
 * current screen positions, starts on the thumbnail.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the end of an expand animation.
 */
class ExpandAnimationListener extends StubBuilder {
  final DialogAnimator owner;

  ExpandAnimationListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.views.thumbnailImage.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.views.iconImage.setVisibility(View.VISIBLE);
    owner.views.iconImage.startAnimation(owner.fadeOutAnimation);
    owner.views.thumbnailImage.startAnimation(owner.createCollapseAnimation());
  }
}
