package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.FriendStats;

import app.layer.BackgroundFeatureSetManager;

/**
 * An object that loads the friend specified by a CheckinInfo.
 */
public class FriendLoader {
    final BackgroundFeatureSetManager loader;
    final UiThreadHandler executor;

    /**
     * Creates a new friend loader.
     */
    public FriendLoader(BackgroundFeatureSetManager loader,
            UiThreadHandler executor) {
        this.loader = loader;
        this.executor = executor;
    }

    /**
     * Loads the given CheckinInfo as the current Friend.
     */
    public void loadFriend(CheckinInfo friend, WizardListener callback) {
        // Logged before the fetch starts, so it happens even when the load later fails or finds
        // nothing.
        FriendStats.logFriendLoad();
        loader.getFeatureSet(3,
                             executor,
                             new FriendLoadCallback(this, friend, callback));
    }

    /**
     * Posts onDone through the executor instead of calling it directly, so the listener always
     * hears of the end from that handler.
     */
    final void notifyFinished(WizardListener callback) {
        executor.postRunnable(new CallbackRunnable(this, callback), false);
    }
}
