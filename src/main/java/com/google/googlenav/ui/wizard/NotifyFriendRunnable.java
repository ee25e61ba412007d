/*
 * Posted by FriendLoadCallback when the feature set is null or empty. It wraps that callback's
 * CheckinInfo in a new LeaderboardEntryData and reports it through onFriendSelected.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.LeaderboardEntryData;

class NotifyFriendRunnable implements Runnable {
    final FriendLoadCallback parent;

    NotifyFriendRunnable(FriendLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.callback.onFriendSelected(new LeaderboardEntryData(parent.friend));
    }
}
