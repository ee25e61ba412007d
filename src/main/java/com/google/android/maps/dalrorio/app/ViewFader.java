package com.google.android.maps.dalrorio.app;

import android.view.View;

/**
 * Shows a View for a given time and then hides it, unless it is hidden
 * explicitly before.
 */
class ViewFader {

  final NavigationView navigationView;
  /** Whether showing the view is animated. */
  private final boolean animate;
  /** The view to show and hide. */
  private final View targetView;
  /** Whether the view is shown and waiting to be hidden. */
  private boolean fading;
  private Runnable hideRunnable;
  
  /**
   * Creates a new ViewFader attached to a View.
   * 
   * @param navigationView The NavigationView that owns the fader.
   * @param targetView The View that will be hidden.
   * @param animate Whether showing the view is animated.
   */
  public ViewFader(NavigationView navigationView, View targetView,
      boolean animate) {
    this.navigationView = navigationView;
    this.targetView = targetView;
    this.animate = animate;
    this.hideRunnable = null;
  }

  public boolean isFading() {
    return fading;
  }
  
  public void showFor(int visibilityMS) {
    // Cancelling the pending hide restarts the timer, so a second showFor extends the display
    // instead of hiding early.
    if (hideRunnable != null) {
      navigationView.removeCallbacks(hideRunnable);
    } else {
      hideRunnable = new ViewFadeRunnable(this);
    }
    // Stops any running hide animation before showing again.
    targetView.clearAnimation();
    fading = true;
    ViewUtils.showView(targetView, View.VISIBLE, animate);
    navigationView.postDelayed(hideRunnable, visibilityMS); 
  }
  
  public void hide(boolean immediately) {
    if (hideRunnable != null) {
      navigationView.removeCallbacks(hideRunnable);
    }
    finishHide(immediately);
  }
  
  final void finishHide(boolean immediately) {
    // Clearing the runnable makes the next showFor create a new one, and makes hide after this
    // point skip removeCallbacks.
    hideRunnable = null;
    fading = false;
    // Uses the fade-out animation unless hiding immediately.
    ViewUtils.hideView(targetView, 
        immediately ? 0 : 2131034129);
  }

}
