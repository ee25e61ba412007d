package com.google.googlenav.ui.friend;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected does any work. It forwards the position to the dialog's pageListener.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final FriendTabsDialog dialog;

  TabPageChangeListener(FriendTabsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageSelected(int position) {
    dialog.pageListener.onStatusChanged(position);
  }
}
