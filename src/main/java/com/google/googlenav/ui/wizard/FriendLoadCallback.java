/*
 * Handles the friend feature set that FriendLoader requested for a CheckinInfo. If the set has
 * features, it takes the first leaderboard entry of the self friend and queues a FetchRequest, and
 * RouteCallback continues from there. If the self friend has no entries, the load ends with
 * onDone. A null or empty set instead adds the friend to the recent list and posts
 * onFriendSelected to the UI thread.
 */
package com.google.googlenav.ui.wizard;

import settings.AppSettings;
import app.layer.FeatureSetCallback;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Container;
import com.google.googlenav.CurrentUserHolder;
import com.google.googlenav.FetchRequest;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;

/**
 * A callback that handles the loaded feature set for a friend.
 */
class FriendLoadCallback implements FeatureSetCallback {
    /**
     * Gives access to the loader's executor and feature-set manager for the later steps of the
     * chain.
     */
    final FriendLoader parent;
    final CheckinInfo friend;
    final WizardListener callback;
    
    /**
     * Creates a new callback for the given friend.
     */
    FriendLoadCallback(FriendLoader parent,
                       CheckinInfo friend,
                       WizardListener callback) {
        this.parent = parent;
        this.friend = friend;
        this.callback = callback;
    }

    @Override
    public void onResult(Container response) {
        if (response != null && response.getFeatureCount() > 0) {
            Friend friendList = new FriendList(response).getSelf();
            LeaderboardEntryData[] entries = friendList.getEntries();
            // notifyFinished posts a CallbackRunnable, so the listener gets onDone on the UI
            // thread.
            if (entries.length < 1) {
                parent.notifyFinished(callback);
                return;
            }
            // Only the first entry is fetched; any others are ignored here.
            LeaderboardEntryData leader = entries[0];
            // The request carries the current time from the configured clock, not the system clock
            // directly.
            long now = Config.getInstance().getClock().currentTimeMillis();
            FetchRequest request = new FetchRequest(leader.getId(),
                    2, leader.getName(), now, new RouteCallback(this, friendList, response, leader));
            AppSettings.getInstance().addRequest(request);
        } else {
            CurrentUserHolder.getInstance().addRecent(new LeaderboardEntryData(friend));
            // NotifyFriendRunnable reads this callback's friend and listener when it runs.
            parent.executor.postRunnable(new NotifyFriendRunnable(this), false);
        }
    }
}
