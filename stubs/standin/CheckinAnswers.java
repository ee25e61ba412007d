// Stand-in server (see StandInServer): answers the user's check-ins at a place (type 101) and
// keeps them.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ServerRequestProtos;

/**
 * A check-in (ServerRequestProtos.PLACE_UPDATE_REQUEST, as PlaceDetailsRequest writes it) holds in
 * field 1 the place's update: the place checked in at (field 2, as the snap to place's answer gave
 * it: its id 2 and name 3) and the time (6). The server keeps each check-in while it runs, as the
 * user's, for the leaderboard (LeaderboardAnswers), and answers with the status 0 (field 1) and the
 * user's entry for the check-in (field 3, in its field 1), as LeaderboardEntryData reads it: the
 * place's id (1) and name (2), the place (5), the time (7), the check-in's id (9) and the time in
 * digits (10).
 */
class CheckinAnswers implements StandInServer.Answer {

  /** The entries of the user's check-ins, the earliest first. */
  private static final List<ProtoBuf> kept = new ArrayList<ProtoBuf>();

  /** The entries of the user's check-ins, the earliest first. */
  static synchronized List<ProtoBuf> kept() {
    return new ArrayList<ProtoBuf>(kept);
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf update =
        ProtoBufUtil.readProtoBuf(ServerRequestProtos.PLACE_UPDATE_REQUEST, request).getProtoBuf(1);
    ProtoBuf place = update.getProtoBuf(2);
    long time = update.getLong(6);
    ProtoBuf entry = new ProtoBuf(null);
    entry.setString(1, place.getString(2));
    entry.setString(2, place.getString(3));
    entry.setProtoBuf(5, place);
    entry.setLong(7, time);
    entry.setString(10, Long.toString(time));
    synchronized (CheckinAnswers.class) {
      entry.setString(9, "checkin-" + kept.size());
      kept.add(entry);
    }
    ProtoBuf checkedIn = new ProtoBuf(null);
    checkedIn.setProtoBuf(1, entry);
    ProtoBuf response = new ProtoBuf(ServerRequestProtos.PLACE_UPDATE_RESPONSE);
    response.setInt(1, 0);
    response.setProtoBuf(3, checkedIn);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
