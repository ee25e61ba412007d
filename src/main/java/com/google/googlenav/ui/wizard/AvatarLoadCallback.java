/*
 * Adapts the history package's image callback to the dialog's ImageCallback: a loaded drawable is
 * passed straight through, and a failed load is reported to the dialog as empty.
 */
package com.google.googlenav.ui.wizard;

import android.graphics.drawable.BitmapDrawable;

import com.google.googlenav.ui.view.dialog.ImageCallback;

class AvatarLoadCallback implements com.google.googlenav.friend.history.ImageCallback {
  final FriendHistoryDialogListener outer;
  final ImageCallback callback;

  AvatarLoadCallback(
      FriendHistoryDialogListener outer,
      final ImageCallback callback) {

    this.outer = outer;
    this.callback = callback;
  }

  @Override
  public void onImageLoaded(BitmapDrawable d) {
    callback.onImageLoaded(d);
  }

  @Override
  public void onFailed() {
    callback.onEmpty();
  }
}
