package com.google.googlenav;

import java.util.List;

/**
 * Holder with public mutable fields; until assigned they keep Java's null and false defaults.
 */
public class SearchResult4
{
    public boolean succeeded;
    public LeaderboardEntryData actionBarController;
    public CheckinInfo response;
    public List items;

    public SearchResult4()
    {
    }
}
