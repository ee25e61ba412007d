package app.leaderboard;

import graphics.Glyph;

/**
 * Wraps one player's placement on a board: rank orders and deduplicates entries, index gives the
 * shown position, and name, subtitle, image, id and highlight come from the player.
 */
public class LeaderboardEntry {
  private int index;
  private int score;
  int rank;
  private LeaderboardPlayer player;

  LeaderboardEntry(int rank, int index, int score, LeaderboardPlayer player) {
    this.rank = rank;
    this.index = index;
    this.score = score;
    this.player = player;
  }

  public boolean isTopRank() {
    return rank == 0;
  }

  public String getPositionText() {
    // Position text is one-based: index 4 shows as "5".
    return String.valueOf(index + 1);
  }

  public int getScoreValue() {
    return score;
  }

  public String getScoreText() {
    return String.valueOf(score);
  }

  public String getName() {
    return player.getName();
  }

  public String getSubtitle() {
    return player.getTimeText();
  }

  // Return image for the leaderboard entry.
  public Glyph getImage() {
    // Falls back to the shared placeholder until the player's image is set.
    return player.getImage();
  }

  public LeaderboardPlayer getPlayer() {
    return player;
  }

  public long getPlayerId() {
    return player.getId();
  }

  public boolean isHighlighted() {
    return player.isHighlighted();
  }
}
