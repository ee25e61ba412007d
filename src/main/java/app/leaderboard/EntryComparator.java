/*
 * Orders leaderboard entries by ascending rank, so rank 0 sorts first in board listings.
 */
package app.leaderboard;

import java.util.Comparator;

class EntryComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    return compareRank((LeaderboardEntry) o1, (LeaderboardEntry) o2);
  }

  public int compareRank(LeaderboardEntry entry1, LeaderboardEntry entry2) {
    return entry1.rank - entry2.rank;
  }
}
