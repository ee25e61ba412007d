package com.google.googlenav.ui.wizard;

import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.GeocodeResult;

import app.leaderboard.LeaderboardData;

import java.util.List;

/**
 * Generic interface for communicating result postings from FriendWizardController to
 * the current wizard.
 */
public interface WizardCallbacks {
    public void onResults(GeocodeResult friend);
    /**
     * Entities is null when snap-to-place found nothing.
     */
    public void onListLoaded(List entities);
    /**
     * Counts is null when the flag is false.
     */
    public void onStatsLoaded(boolean b, LeaderboardData counts);
    public void onFriendLoaded(boolean b, LeaderboardEntryData newFriend);
}
