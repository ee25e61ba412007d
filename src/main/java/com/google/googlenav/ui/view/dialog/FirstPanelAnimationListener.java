/*
 * Reveals the title bar as the first panel's fade-in starts. When that animation ends, it passes
 * control to showFirstPanel, which positions the avatar and starts the action bar animation.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener used to advance animation state to the second panel.
 */
class FirstPanelAnimationListener extends StubBuilder {
  final DialogAnimator owner;

  FirstPanelAnimationListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.views.titleBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.showFirstPanel();
  }
}
