/*
 * Routes leaderboard results. onDataReady hands the entries to the LeaderboardManager's
 * loadPlayers on the calling thread. onLoaded and onError post onStatsLoaded to the controller's
 * listener on the UI thread, with the stats or with false and null.
 */
package com.google.googlenav.ui.wizard;

import app.leaderboard.LeaderboardData;
import app.leaderboard.LeaderboardListener;
import app.leaderboard.LeaderboardManager;

/**
 * An object that converts LeaderboardListener callbacks to WizardCallbacks
 * callbacks.
 */
class StatsListenerAdapter implements LeaderboardListener {
    final FriendWizardController controller;
    final LeaderboardManager callback;
    
    StatsListenerAdapter(FriendWizardController controller,
                         LeaderboardManager callback) {
        this.controller = controller;
        this.callback = callback;
    }
    
    @Override
    public void onDataReady(LeaderboardData stats) {
        // Runs directly on the calling thread; nothing is posted.
        callback.loadPlayers(stats.getEntries());
    }

    @Override
    public void onLoaded(LeaderboardData stats) {
        // The dialog takes the stats on the UI thread.
        controller.locationSource.postRunnable(
            () -> controller.listener.onStatsLoaded(true, stats), false);
    }

    @Override
    public void onError() {
        // Stats are null on error; WizardDataHandler checks success before it reads them.
        controller.locationSource.postRunnable(
            () -> controller.listener.onStatsLoaded(false, (LeaderboardData) null), false);
    }
}
