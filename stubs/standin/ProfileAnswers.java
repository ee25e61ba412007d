// Stand-in server (see StandInServer): answers the requests for friends' profiles (type 87).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LatitudeProtos;

/**
 * A profiles request (LatitudeProtos.PROFILES_REQUEST, as FriendIdsLoader writes it) names
 * friends by their ids in the friends' query (field 1, FriendAnswers); one that names none, as the
 * friends' refresh sends it, asks for all of them. The answer has the status 0 (field 1) and a
 * profile of each friend asked for (field 3), as Friend.parseUpdate reads it: the user with the id
 * (field 1, its field 1), the data file's point (5 and 6, in 1E-6 degrees), when the location was
 * taken (7, in milliseconds) and the file's place nearest to it (9).
 */
class ProfileAnswers implements StandInServer.Answer {

  private final Places places;

  ProfileAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(LatitudeProtos.PROFILES_REQUEST, request);
    Set<Long> ids = new HashSet<Long>();
    for (int i = 0; i < asked.getCount(1); i++) {
      ids.add(asked.getLong(1, i));
    }
    ProtoBuf response = new ProtoBuf(LatitudeProtos.PROFILES_RESPONSE);
    response.setInt(1, 0);
    List<Places.Entry> friends = FriendAnswers.friends(places);
    long now = System.currentTimeMillis();
    for (int i = 0; i < friends.size(); i++) {
      Places.Entry friend = friends.get(i);
      if (!ids.isEmpty() && !ids.contains((long) (i + 1))) {
        continue;
      }
      ProtoBuf user = new ProtoBuf(null);
      user.setLong(1, i + 1);
      ProtoBuf profile = new ProtoBuf(null);
      profile.setProtoBuf(1, user);
      profile.setInt(5, (int) (friend.getDouble("lat") * 1E6));
      profile.setInt(6, (int) (friend.getDouble("lng") * 1E6));
      profile.setLong(7, now - (long) (friend.getDouble("minutes") * 60000));
      profile.addString(9, FriendAnswers.nearestPlace(friend, places));
      response.addProtoBuf(3, profile);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
