/*
 * Handles submit. The button is disabled at once so repeat taps do nothing, a still-visible
 * confirmation strip is taken as acceptance, and onCheckInClicked is then called.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  SubmitClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    view.setEnabled(false);
    // Submitting while the strip is visible counts as confirming, and it is logged apart from the
    // strip's own buttons.
    if (screen.confirmView != null && screen.confirmView.getVisibility() == View.VISIBLE) {
      screen.listener.onSettingChanged(true);
      FriendSearchActivity.logEvent("oii");
    }
    screen.listener.onCheckInClicked();
  }
}
