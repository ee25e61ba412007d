package com.google.googlenav.ui.friend;

import android.support.v4.view.ai_2;

/**
 * Only e_ does any work. It forwards the position to the dialog's pageListener.
 */
final class TabPageChangeListener implements ai_2 {
  final FriendTabsDialog dialog;

  TabPageChangeListener(FriendTabsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void a(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override
  public void d_(int state) {
  }

  @Override
  public void e_(int position) {
    dialog.pageListener.onStatusChanged(position);
  }
}
