/*
 * Relays a friend list load to its AudienceFetcher. On success the list is first added as Gaia
 * targets and then handed to the fetcher's listener; on failure the listener is reset.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendListCallback;

import java.util.List;

class FriendListListener implements FriendListCallback {
    final AudienceFetcher fetcher;

    FriendListListener(AudienceFetcher audienceFetcher) {
        this.fetcher = audienceFetcher;
    }

    @Override
    public void onFriendsLoaded(List list) {
        this.fetcher.addGaiaTargets(list);
        this.fetcher.listener.onItemsLoaded(list);
    }

    @Override
    public void onFailure() {
        this.fetcher.listener.onReset();
    }
}
