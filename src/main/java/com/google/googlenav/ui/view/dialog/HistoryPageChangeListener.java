package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.friend.history.HistoryLogger;

class HistoryPageChangeListener implements android.support.v4.view.ai_2 {
    final FriendHistoryDialog owner;

    HistoryPageChangeListener(FriendHistoryDialog dialog) {
        this.owner = dialog;
    }

    /**
     * Only this callback acts. Each call logs one view of details, and the other two callbacks are
     * empty.
     */
    @Override
    public void e_(int position) {
        HistoryLogger.logViewDetails();
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void d_(int position) {
    }
}
