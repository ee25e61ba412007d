/*
 * Shows the action bar when its fade-in starts. When it ends, it records completion through
 * onThirdPanelDone, which only sets a flag and starts no further phase.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class ThirdPanelAnimationListener extends StubBuilder {
  final DialogAnimator owner;

  ThirdPanelAnimationListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.views.actionBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.onThirdPanelDone();
  }
}
