// Stand-in server (see StandInServer): answers the hiding and showing of friends (type 54).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

/**
 * A friends' status change (FriendProtos.FRIEND_STATUS_REQUEST, as FriendStatusRequest writes it)
 * names the friends to hide (field 1) and to show again (2) by id. The server keeps them for the
 * friends' query (FriendAnswers) and answers with the status 0 (field 1); a change that names no
 * friend gets the status 1.
 */
class FriendStatusAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(FriendProtos.FRIEND_STATUS_REQUEST, request);
    for (int i = 0; i < asked.getCount(1); i++) {
      FriendAnswers.setHidden(asked.getLong(1, i), true);
    }
    for (int i = 0; i < asked.getCount(2); i++) {
      FriendAnswers.setHidden(asked.getLong(2, i), false);
    }
    ProtoBuf response = new ProtoBuf(FriendProtos.FRIEND_STATUS_RESPONSE);
    response.setInt(1, asked.getCount(1) + asked.getCount(2) > 0 ? 0 : 1);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
