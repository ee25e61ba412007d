package app.leaderboard;

import com.google.common.collect.Lists;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TimeUtil;
import util.StringUtil;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

// Represent one complete leaderboard response, including the time period,
// both boards and the players.
public class LeaderboardData {
  private LeaderboardPeriod period;
  private LeaderboardEntryData source;
  private String timeText;
  private List entries; // Players of the response
  private Leaderboard weekBoard;
  private Leaderboard allTimeBoard;

  /**
   * The boards stay null until applyResponse sets them, so the board getters below need a
   * successful response.
   */
  public LeaderboardData(LeaderboardEntryData source) {
    this.source = source;
    this.entries = Lists.newArrayList();
    timeText = "";
  }

  // Return leaderboard name as string.
  public String getName() {
    return ProtoBufUtil.getString(source.getProto(), 3);
  }

  public String getTimeText() {
    return timeText;
  }

  public List getEntries() {
    return entries;
  }

  // Return board entries.
  public List getBoardEntries() {
    return allTimeBoard.getSortedEntries();
  }

  // Return top rankings of the week board.
  public List getWeekTop(int limit) {
    return trimEntries(weekBoard, limit);
  }

  // Return top rankings of the all time board.
  public List getAllTimeTop(int limit) {
    return trimEntries(allTimeBoard, limit);
  }

  // Return the smaller of the two board sizes.
  public int getCommonSize() {
    return Math.min(weekBoard.size(), allTimeBoard.size());
  }

  public int getRankDelta() {
    // The highlighted player's all-time score minus their week score; -1 when that player is
    // missing from either board.
    LeaderboardEntry dailyEntry = findHighlighted(weekBoard.getSortedEntries());
    LeaderboardEntry ytdEntry = findHighlighted(allTimeBoard.getSortedEntries());
    return dailyEntry != null && ytdEntry != null
        ? ytdEntry.getScoreValue() - dailyEntry.getScoreValue()
        : -1;
  }

  // Return highlighted entry in the board.
  private LeaderboardEntry findHighlighted(List entries) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      LeaderboardEntry entry = (LeaderboardEntry) it.next();
      if (entry.isHighlighted()) {
        return entry;
      }
    }
    return null;
  }

  void setPeriod(LeaderboardPeriod period) {
    this.period = period;
  }

  void setWeekBoard(Leaderboard board) {
    weekBoard = board;
  }

  void setAllTimeBoard(Leaderboard board) {
    allTimeBoard = board;
  }

  void setEntries(List entries) {
    this.entries = entries;
  }

  // Trim a leaderboard to a fixed size.
  // Punch one hole in the range by expanding the selection window on both
  // sides of the selected. Taking into account the situation when the
  // selected wouldn't be in the middle (i.e. close to first or last place).
  static List trimEntries(Leaderboard board, int length) {
    List entries = board.getSortedEntries();
    final int size = entries.size();
    if (size <= length)
      return entries;
    int selectedIndex = -1;
    for (int i = 0; i < size; i++) {
      if (((LeaderboardEntry) entries.get(i)).isHighlighted()) {
        selectedIndex = i;
        break;
      }
    }

    // No highlighted entry, or the top one is highlighted: the first length entries are returned.
    if (selectedIndex < 0) {
      return entries.subList(0, length);
    }
    // Selected is the leaderboard top.
    if (selectedIndex == 0) {
      return entries.subList(0, length);
    }

    // One slot for the top, one for the selected; of the other <length> - 2
    // slots at most half follow the selected, the rest precede it.
    int windowSize = (length - 2) / 2;
    int lastIndex = size - 1;
    int afterCount = Math.min(windowSize, lastIndex - selectedIndex);
    int selectedStartIndex = selectedIndex - (length - 2 - afterCount);
    int selectedEndIndex = selectedIndex + afterCount;
    // At index 3 the start would be 0, so the plain top length entries already include it.
    if (selectedStartIndex <= 1) {
      // selected is close to start
      return entries.subList(0, length);
    }
    List trimmed = Lists.newArrayListWithCapacity(length);
    trimmed.add(entries.get(0));
    trimmed.addAll(entries.subList(selectedStartIndex, selectedEndIndex + 1));
    return trimmed;
  }

  // Updates the time text for the given period.
  void updateTimeText(LeaderboardPeriod period, long startTimeSeconds, long endTimeSeconds) {
    // ALL_TIME clears the text, and a period with no case leaves it unchanged.
    switch (period) {
    case LAST_WEEK:
      timeText = formatDateRange(endTimeSeconds, TimeZone.getDefault());
      break;
    case THIS_WEEK:
      timeText = formatDuration(startTimeSeconds, endTimeSeconds);
      break;
    case ALL_TIME:
      timeText = "";
    }
  }

  static String formatDateRange(long endTime, TimeZone tz) {
    Calendar calendar = Calendar.getInstance(tz);
    // Both labels use tz; the end label is taken one unit before endTime, so an end at midnight
    // shows the previous day.
    calendar.setTimeInMillis(endTime - 7 * 24 * 3600 * 1000);
    String startText = TimeUtil.formatMonthDay(calendar);
    calendar.setTimeInMillis(endTime - 1);
    return String.format("%s - %s", startText, TimeUtil.formatMonthDay(calendar));
  }

  static String formatDuration(long startTime, long endTime) {
    // Rounds the gap up to whole days and adds one: equal start and end give (604800000 - 1) /
    // 86400000 + 1 = 7.
    long duration = (7 * 24 * 3600 * 1000 + endTime - startTime - 1) / (24 * 3600 * 1000) + 1;
    return formatDays(duration);
  }

  static String formatDays(long duration) {
    return StringUtil.format(
        StringResources.getString(duration == 1 ? 151
            : 150), new String[] { Long.toString(duration) });
  }
}
