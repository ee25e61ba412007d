/*
 * Opens the invite dialog when the keyboard's Send action fires.
 */
package com.google.googlenav.friend.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InviteEditorActionListener implements TextView.OnEditorActionListener {

  final InviteActivity activity;

  InviteEditorActionListener(InviteActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the Send action. Any other action returns false, so the view's
    // default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      activity.showInviteDialog();
      return true;
    }
    return false;
  }
}
