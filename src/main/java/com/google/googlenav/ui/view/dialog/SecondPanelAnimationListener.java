package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener that shows the avatar view and advances to the item animations.
 */
class SecondPanelAnimationListener extends StubBuilder {
  final DialogAnimator owner;

  SecondPanelAnimationListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // Shown as its slide begins; this end, not the action bar's, starts the row flips.
    owner.views.avatarImage.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.onSecondPanelDone();
  }
}
