/*
 * Integer callback that shows a short toast built from id 355 when the reported status is 0 and
 * ignores every other value.
 */
package com.google.android.maps;

import android.widget.Toast;

import com.google.googlenav.friend.IntCallback;
import com.google.googlenav.ui.TextFormatter;

class FriendListener implements IntCallback {
  final MapsActivity activity;

  FriendListener(MapsActivity activity) {
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public void onValue(int newStatus) {
    if (newStatus == 0) {
      TextFormatter.showToast(355, Toast.LENGTH_SHORT);
    }
  }
}
