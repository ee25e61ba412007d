// Stand-in server (see StandInServer): answers the check-in leaderboard's requests (type 124).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LeaderboardProto;

/**
 * A leaderboard request (LeaderboardProto.REQUEST, as LeaderboardRequest writes it) asks for the
 * standings of a period (field 8: 0 this week, the last seven days, 1 last week, the seven days
 * before, 2 all time), the first of them up to a count and as many on each side of the user's
 * rank (field 4 0, the count 6), so that the user stands in both standings, or a range of ranks
 * (4 1, from 5 to 6). The players are the data file's friends, with the ids of the friends'
 * query (FriendAnswers), and the user, with the next id and the settings line's name; a player's
 * score is the number of the player's check-ins in the period: a friend's are the file's checkin
 * lines (the friend, the place and how many days ago), the user's those that the server kept
 * (CheckinAnswers). The answer (RESPONSE) has the status 0 (field 1), the players (5: the id 1,
 * the name 2 and the last check-in, 6: its time 1 and place 4), the standings ranked by score,
 * then name (2: the player 1, the rank from 0 2, the score in the period's field, 4 this week, 5
 * last week, 6 all time), the standings before the user's latest check-in (3), the server's time
 * (6), the period's end (7) and the user's id (8). Times are in microseconds, as the app reads them.
 */
class LeaderboardAnswers implements StandInServer.Answer {

  private static final long DAY = 24 * 3600 * 1000L;

  private final Places places;

  LeaderboardAnswers(Places places) {
    this.places = places;
  }

  /** A player: the id, the name and the times and places of the check-ins. */
  private static class Player {
    final long id;
    final String name;
    final List<Long> times = new ArrayList<Long>();
    final List<String> at = new ArrayList<String>();

    Player(long id, String name) {
      this.id = id;
      this.name = name;
    }

    void checkin(long time, String place) {
      times.add(time);
      at.add(place);
    }

    /** The check-ins in the period, less the latest when that is left out. */
    int score(long start, long end, boolean leaveLatestOut) {
      int score = 0;
      for (int i = 0; i < times.size(); i++) {
        if (times.get(i) >= start && times.get(i) < end
            && !(leaveLatestOut && times.get(i) == latest())) {
          score++;
        }
      }
      return score;
    }

    long latest() {
      return times.isEmpty() ? 0 : times.stream().max(Long::compare).get();
    }
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(LeaderboardProto.REQUEST, request);
    int period = ProtoBufUtil.getInt(asked, 8, 0);
    long now = System.currentTimeMillis();
    long end = period == 1 ? now - 7 * DAY : now + 1;
    long start = period == 2 ? 0 : end - 7 * DAY;
    boolean count = ProtoBufUtil.getInt(asked, 4, 0) == 0;
    int first = count ? 0 : ProtoBufUtil.getInt(asked, 5, 0);
    int last = ProtoBufUtil.getInt(asked, 6, Integer.MAX_VALUE);

    List<Places.Entry> friends = FriendAnswers.friends(places);
    List<Player> players = new ArrayList<Player>();
    for (int i = 0; i < friends.size(); i++) {
      players.add(new Player(i + 1, friends.get(i).get("name")));
    }
    for (Places.Entry checkin : places.of("checkin")) {
      for (Player player : players) {
        if (player.name.equals(checkin.get("friend"))) {
          player.checkin(now - (long) (checkin.getDouble("days") * DAY), checkin.get("place"));
        }
      }
    }
    Player user = new Player(friends.size() + 1, places.of("settings").get(0).get("name"));
    for (ProtoBuf kept : CheckinAnswers.kept()) {
      user.checkin(kept.getLong(7), kept.getString(2));
    }
    players.add(user);

    ProtoBuf response = new ProtoBuf(LeaderboardProto.RESPONSE);
    response.setInt(1, 0);
    for (Player player : players) {
      ProtoBuf info = new ProtoBuf(null);
      info.setLong(1, player.id);
      info.setString(2, player.name);
      if (!player.times.isEmpty()) {
        ProtoBuf latest = new ProtoBuf(null);
        latest.setLong(1, player.latest() * 1000);
        latest.setString(4, player.at.get(player.times.indexOf(player.latest())));
        info.setProtoBuf(6, latest);
      }
      response.addProtoBuf(5, info);
    }
    for (int board = 2; board <= 3; board++) {
      boolean before = board == 3;
      List<Player> ranked = new ArrayList<Player>(players);
      ranked.sort(Comparator.comparingInt(
              (Player player) -> -player.score(start, end, before && player == user))
          .thenComparing(player -> player.name));
      int userRank = ranked.indexOf(user);
      for (int rank = first; rank < ranked.size(); rank++) {
        Player player = ranked.get(rank);
        if (rank >= last && !(count && Math.abs(rank - userRank) <= last)) {
          continue;
        }
        ProtoBuf entry = new ProtoBuf(null);
        entry.setLong(1, player.id);
        entry.setInt(2, rank);
        entry.setInt(4 + period, player.score(start, end, before && player == user));
        response.addProtoBuf(board, entry);
      }
    }
    response.setLong(6, now * 1000);
    response.setLong(7, end * 1000);
    response.setLong(8, user.id);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
