/*
 * Logs a details view each time the history pager settles on a page; scroll offsets and state
 * changes are ignored.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.friend.history.HistoryLogger;

class HistoryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final FriendHistoryDialog owner;

    HistoryPageChangeListener(FriendHistoryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        HistoryLogger.logViewDetails();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
