package com.google.googlenav;

import java.util.List;

/**
 * Receives the same four values that PlaceDetailsResult holds, in the same order.
 */
public interface SearchResultListener
{
    public abstract void onResult(boolean flag, LeaderboardEntryData leaderboarddata, CheckinInfo checkininfo, List list);
}
