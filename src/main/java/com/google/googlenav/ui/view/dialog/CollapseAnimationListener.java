/*
 * Ends the collapse phase: when the thumbnail's collapse animation finishes, it shows the anchor
 * row's check icon again, removes the thumbnail from layout and marks the whole sequence finished.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.animation.Animation;

class CollapseAnimationListener extends StubBuilder {
  final DialogAnimator owner;

  CollapseAnimationListener(DialogAnimator owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    owner.findIconView().setVisibility(View.VISIBLE);
    owner.views.thumbnailImage.setVisibility(View.GONE);
    owner.animationsFinished = true;
  }
}
