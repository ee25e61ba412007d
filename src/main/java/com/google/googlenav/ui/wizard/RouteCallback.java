/*
 * Receives the outcome of the FetchRequest for a friend's first leaderboard entry. If the fetch
 * fails or the friend has no entries, the load ends with onDone through notifyFinished. Otherwise
 * the stored response is loaded back as feature set 3, and its RetryCallback later selects the
 * entry.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Container;
import com.google.googlenav.FetchListener;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.friend.Friend;

/* package */ class RouteCallback implements FetchListener {
    final FriendLoadCallback parent;
    final Friend friendList;
    final Container response;
    /**
     * This is entries[0] from FriendLoadCallback, the entry later handed to onFriendSelected.
     */
    final LeaderboardEntryData friend;
    
    RouteCallback(FriendLoadCallback parent, Friend friendList,
            Container response, LeaderboardEntryData friend) {
        this.parent = parent;
        this.friendList = friendList;
        this.response = response;
        this.friend = friend;
    }

    @Override
    public void onFetchComplete(boolean success) {
        if (!success) {
            parent.parent.notifyFinished(parent.callback);
            return;
        }
        // With no entries there is nothing to select, so the flow ends with onDone.
        if (friendList.getEntries().length < 1) {
            parent.parent.notifyFinished(parent.callback);
            return;
        }
        
        // No handler is passed here; RetryCallback posts its own result to the UI thread.
        parent.parent.loader.loadFeatureSet(3,
                                            response, null,
                                            new RetryCallback(this));
    }
}
