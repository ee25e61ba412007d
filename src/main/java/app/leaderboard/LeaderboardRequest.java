/*
 * Builds a protocol request for leaderboard data and turns the response into a LeaderboardData for
 * a listener. Chained setters write fields into the request protobuf, including up to ten user
 * entries and the period. readFrom parses the response; on status 0 it registers the returned
 * players with the manager, builds both boards, sets the time text and calls onDataReady.
 * onComplete or onFailure then hands the result over once, clearing the listener so the other
 * cannot reach it.
 */
package app.leaderboard;

import protocol.ProtocolRequest;
import com.google.common.collect.Lists;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.wireless.googlenav.proto.j2me.LeaderboardProto;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Leaderboard data request.
 */
public class LeaderboardRequest extends ProtocolRequest {
  private final ProtoBuf requestBuf = new ProtoBuf(LeaderboardProto.REQUEST);
  private LeaderboardListener listener;
  private ProtoBuf responseBuf;
  private final LeaderboardManager manager;
  private LeaderboardData details;
  private LeaderboardEntryData firstEntry;

  public LeaderboardRequest(LeaderboardManager manager) {
    requestBuf.setInt(9, TextFormatter.iconSize);
    this.manager = manager;
  }

  // Adds at most ten entries to the request.
  public LeaderboardRequest setEntries(List entries) {
    // firstEntry is kept even if it fails isValid and becomes the source of the LeaderboardData
    // built in readFrom; entries past the tenth are not sent.
    firstEntry = entries.isEmpty() ? null : (LeaderboardEntryData) entries.get(0);
    int count = Math.min(entries.size(), 10);
    for (int i = 0; i < count; i++) {
      addEntry((LeaderboardEntryData) entries.get(i), i == 0);
    }
    return this;
  }

  private void addEntry(LeaderboardEntryData entry, boolean includeImage) {
    if (entry.isValid()) {
      ProtoBuf buf = new ProtoBuf(LeaderboardProto.USER_INFO);
      buf.setLong(1, entry.getTimeSeconds() * 1000L);
      buf.setString(2, entry.getId());
      if (entry.hasCheckinTime()) {
        // A check-in time that does not parse as a long is skipped, leaving field 3 unset.
        try {
          buf.setLong(3,
              Long.parseLong(entry.getCheckinTime()));
        } catch (NumberFormatException e) {
        }
      }

      if (entry.hasProfile()) {
        ProtoBuf idBuf = entry.getProto();
        String imageUrlString = ProtoBufUtil.getString(idBuf, 3);
        if (!StringUtil.isEmpty(imageUrlString)) {
          buf.setString(4, imageUrlString);
        }
        if (ProtoBufUtil.getBool(idBuf, 24)) {
          buf.addInt(5, 1);
        }
      }
      requestBuf.addProtoBuf(1, buf);
      // Only the first entry is also added under field 2, as the same buffer object.
      if (includeImage) {
        requestBuf.addProtoBuf(2, buf);
      }
    }
  }

  // Sets number of entries requested.
  public LeaderboardRequest setCount(int count) {
    // Field 4 selects the mode: 0 with a count here, 1 with a start and end in setRange.
    requestBuf.setInt(4, 0);
    requestBuf.setInt(6, count);
    return this;
  }

  // Sets range of entries requested.
  public LeaderboardRequest setRange(int start, int end) {
    requestBuf.setInt(4, 1);
    requestBuf.setInt(5, start);
    requestBuf.setInt(6, end);
    return this;
  }

  // Sets time period for which entries are requested.
  public LeaderboardRequest setPeriod(LeaderboardPeriod period) {
    // These codes must match the reverse mapping in getPeriod; an unmatched period leaves field 8
    // untouched.
    int value;
    switch (period) {
    case THIS_WEEK:
      value = 0;
      break;
    case LAST_WEEK:
      value = 1;
      break;
    case ALL_TIME:
      value = 2;
      break;
    default:
      return this;
    }
    requestBuf.setInt(8, value);
    return this;
  }

  // Sets leaderboard listener.
  public LeaderboardRequest setListener(LeaderboardListener listener) {
    this.listener = listener;
    return this;
  }

  // Return the request type id.
  @Override
  public int getRequestType() {
    return 124;
  }

  // Writes the request proto.
  @Override
  public void writeTo(DataOutput output) throws IOException {
    // The cast requires the DataOutput passed in to also be an OutputStream; otherwise it throws
    // ClassCastException.
    requestBuf.outputWithSizeTo((OutputStream) output);
  }

  // Reads the response proto.
  @Override
  public boolean readFrom(DataInput input) throws IOException {
    responseBuf = ProtoBufUtil.readProtoBuf(LeaderboardProto.RESPONSE, input);
    // On a nonzero status details is still created but gets no boards, and no callback fires here;
    // onComplete later reports onError.
    if (getStatus() == 0) {
      details = new LeaderboardData(firstEntry);
      applyResponse();
      if (listener != null) {
        // onDataReady runs here on the reading thread, before onComplete delivers
        // onLoaded.
        listener.onDataReady(details);
      }
    } else {
      details = new LeaderboardData(firstEntry);
    }
    return true;
  }

  private int getStatus() {
    // Status is -1 before any response is read, and 2 when the response lacks field 1.
    return responseBuf != null
        ? ProtoBufUtil.getInt(responseBuf, 1, 2)
        : -1;
  }

  private void applyResponse() {
    // Players must be registered first, because parseEntries finds each entry's player through the
    // manager.
    List users = parseUsers();
    for (Iterator it = users.iterator(); it.hasNext();) {
      manager.addPlayer((LeaderboardPlayer) it.next());
    }
    // Field 3 fills the week board and field 2 the all-time board; both are created with the
    // request's period, so both take that period's title and score field.
    ProtoBuf[] dailyEntries = ProtoBufUtil.getProtoBufs(responseBuf, 3);
    ProtoBuf[] ytdEntries = ProtoBufUtil.getProtoBufs(responseBuf, 2);

    LeaderboardPeriod period = getPeriod();
    Leaderboard dailyBoard = Leaderboard.create(period);
    dailyBoard.addEntries(parseEntries(dailyEntries, period, 0));
    Leaderboard ytdBoard = Leaderboard.create(period);
    ytdBoard.addEntries(parseEntries(ytdEntries, period, 0));

    details.setPeriod(getPeriod());
    details.setWeekBoard(dailyBoard);
    details.setAllTimeBoard(ytdBoard);
    details.setEntries(users);

    long startTime = ProtoBufUtil.getLong(responseBuf, 6);
    long endTime = ProtoBufUtil.getLong(responseBuf, 7);
    details.updateTimeText(period, startTime / 1000L, endTime / 1000L);
  }

  private List parseEntries(ProtoBuf[] protos, LeaderboardPeriod period, int prefix) {
    List parsed = Lists.newArrayList();
    for (int i = 0; i < protos.length; i++) {
      ProtoBuf entry = protos[i];
      // An entry is dropped when its rank (field 2) is missing or negative, its id is 0, its
      // player is unknown to the manager, or the player has no name.
      int rank = ProtoBufUtil.getInt(entry, 2, -1);
      if (rank >= 0) {
        long playerId = ProtoBufUtil.getLong(entry, 1);
        if (playerId != 0) {
          LeaderboardPlayer player = manager.getPlayer(playerId);
          if (player != null && !StringUtil.isEmpty(player.getName())) {
            int score = getScore(entry, period);
            // The list position plus prefix goes in as the first constructor argument and the
            // field 2 value as the second.
            parsed.add(new LeaderboardEntry(prefix + i, rank, score, player));
          }
        }
      }
    }
    return parsed;
  }

  private List parseUsers() {
    ProtoBuf[] protos = ProtoBufUtil.getProtoBufs(responseBuf, 5);
    // Field 6 serves as the reference time for every player's activity text and also as the start
    // time in applyResponse.
    long now = ProtoBufUtil.getLong(responseBuf, 6);
    long highlighted = ProtoBufUtil.getLong(responseBuf, 8);
    List parsed = Lists.newArrayList();
    for (int i = 0; i < protos.length; i++) {
      long playerId = ProtoBufUtil.getLong(protos[i], 1);
      // An absent or zero highlighted id (field 8) highlights nobody.
      boolean isHighlighted = highlighted != 0 && highlighted == playerId;
      parsed.add(new LeaderboardPlayer(protos[i], isHighlighted, now));
    }
    return parsed;
  }

  private LeaderboardPeriod getPeriod() {
    switch (requestBuf.getInt(8)) {
    case 0:
      return LeaderboardPeriod.THIS_WEEK;
    case 1:
      return LeaderboardPeriod.LAST_WEEK;
    case 2:
      return LeaderboardPeriod.ALL_TIME;
    default:
      return LeaderboardPeriod.THIS_WEEK;
    }
  }

  private int getScore(ProtoBuf entry, LeaderboardPeriod period) {
    // Each period reads its own score field: 4 for this week, 5 for last week, 6 for all time.
    switch (period) {
    case THIS_WEEK:
      return ProtoBufUtil.getInt(entry, 4);
    case LAST_WEEK:
      return ProtoBufUtil.getInt(entry, 5);
    case ALL_TIME:
      return ProtoBufUtil.getInt(entry, 6);
    default:
      return 0;
    }
  }

  @Override
  public void onComplete() {
    LeaderboardListener l;
    // The listener is taken and cleared under the lock, so only the first of onComplete
    // and onFailure reaches it.
    synchronized (this) {
      l = listener;
      listener = null;
    }
    if (l != null) {
      // Status is checked again here, so a nonzero status reaches onError even though the
      // transport completed.
      if (getStatus() == 0) {
        l.onLoaded(details);
      } else {
        l.onError();
      }
    }
  }

  @Override
  public void onFailure() {
    LeaderboardListener l;
    // Same one-time hand-off as onComplete; a failure always reports onError.
    synchronized (this) {
      l = listener;
      listener = null;
    }
    if (l != null) {
      l.onError();
    }
  }
}
