package com.google.googlenav.ui.wizard;

import com.google.googlenav.LeaderboardEntryData;

/**
 * Called when friend check-in is complete.
 */
public interface WizardListener {
    /**
     * Called when loading ends without a selection, after a failed fetch or an empty entry list.
     */
    public void onDone();
    public void onFriendSelected(LeaderboardEntryData friend);
    public void onTextEntered(String text);
}
