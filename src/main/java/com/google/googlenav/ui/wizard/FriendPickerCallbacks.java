/*
 * Adapts picker results to an optional PickerResultListener. It then closes the owning
 * FriendPickerStep, whether friends were selected or the user cancelled. A null listener only
 * skips the forwarding.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

class FriendPickerCallbacks implements PickerCallback {
  final FriendPickerStep outer;
  final PickerResultListener callback;

  FriendPickerCallbacks(FriendPickerStep outer, PickerResultListener callback) {
    this.outer = outer;
    this.callback = callback;
  }

  @Override
  public void onFriendsSelected(List friends) {
    if (callback != null) {
      callback.onSelected(friends);
    }
    outer.closeWizard();
  }

  @Override
  public void onCancelled() {
    if (callback != null) {
      callback.onCancelled();
    }
    outer.closeWizard();
  }
}
