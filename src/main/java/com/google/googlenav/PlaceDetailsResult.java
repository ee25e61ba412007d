/*
 * Public-field holder for a success flag, a LeaderboardEntryData, a CheckinInfo and a raw List.
 */
package com.google.googlenav;

import java.util.List;

public class PlaceDetailsResult
{
    public boolean succeeded;
    public LeaderboardEntryData userEntry;
    public CheckinInfo review;
    public List items;

    public PlaceDetailsResult()
    {
    }
}
