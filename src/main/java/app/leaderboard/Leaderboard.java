/*
 * Holds one period's entries in two maps kept in step: rank to entry and player id to rank. Each
 * rank and each player appears at most once, so adding an entry replaces whatever held its rank
 * and drops the player's older rank. Sorted listings copy the entries and order them with the
 * shared rank comparator.
 */
package app.leaderboard;

import com.google.common.collect.Maps;
import com.google.googlenav.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Leaderboard data for one time period.
public class Leaderboard {
  private Map entriesByRank;
  private Map entriesById;
  private LeaderboardPeriod period;
  private String title;
  private static EntryComparator rankComparator;
  static {
    rankComparator = new EntryComparator();
  }

  private Leaderboard(LeaderboardPeriod period, String title) {
    this.period = period;
    this.title = title;
    entriesByRank = Maps.newHashMap();
    entriesById = Maps.newHashMap();
  }

  // Creates leaderboard for the given time period.
  public static Leaderboard create(LeaderboardPeriod period) {
    // Each period gets its own title string; a period with no case here throws InstantiationError.
    switch (period) {
    case THIS_WEEK:
      return new Leaderboard(period,
          StringResources.getString(626));
    case LAST_WEEK:
      return new Leaderboard(period,
          StringResources.getString(625));
    case ALL_TIME:
      return new Leaderboard(period,
          StringResources.getString(624));
    }
    throw new InstantiationError("Unknown leaderboard type: " + period);
  }

  public String getTitle() {
    return title;
  }

  // Return entries sorted by ranking.
  public List getSortedEntries() {
    final List entries = new ArrayList(entriesByRank.values());
    Collections.sort(entries, rankComparator);
    return entries;
  }

  // Return entry size.
  public int size() {
    return entriesByRank.size();
  }

  // Adds a newly parsed entry.
  public void addEntry(LeaderboardEntry entry) {
    final int rank = entry.rank;
    // Example: player 9 holds rank 2 and player 7 holds rank 5; adding player 7 at rank 2 drops
    // 9's id mapping here, removes rank 5 below, and leaves only 7 at rank 2.
    LeaderboardEntry existingAtThisRank = (LeaderboardEntry) entriesByRank.get(rank);
    if (existingAtThisRank != null) {
      entriesById.remove(existingAtThisRank.getPlayerId());
    }
    final long playerId = entry.getPlayerId();
    Integer ranking = (Integer) entriesById.get(playerId);
    if (ranking != null) {
      entriesByRank.remove(ranking);
    }
    entriesByRank.put(rank, entry);
    entriesById.put(playerId, rank);
  }

  // Adds newly parsed entries.
  public void addEntries(List entries) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      addEntry((LeaderboardEntry) it.next());
    }
  }
}
