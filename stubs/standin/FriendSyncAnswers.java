// Stand-in server (see StandInServer): answers changes of the user's friends (type 47).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

/**
 * A friends change (FriendProtos.SYNC_REQUEST, as FriendSyncRequest writes it) invites people by
 * address (field 3), and pins (7) and unpins (8) friends by id, among the other lists of names and
 * ids it may carry (1, 2, 4, 5, 6). The server keeps the invitations and pins for the friends'
 * query (FriendAnswers) and answers with the status 0 (field 1), the change sent; a change that
 * carries no list gets the status 1.
 */
class FriendSyncAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(FriendProtos.SYNC_REQUEST, request);
    boolean carries = false;
    for (int field = 1; field <= 8; field++) {
      carries |= asked.getCount(field) > 0;
    }
    for (int i = 0; i < asked.getCount(3); i++) {
      FriendAnswers.invite(asked.getString(3, i));
    }
    for (int i = 0; i < asked.getCount(7); i++) {
      FriendAnswers.setPinned(asked.getLong(7, i), true);
    }
    for (int i = 0; i < asked.getCount(8); i++) {
      FriendAnswers.setPinned(asked.getLong(8, i), false);
    }
    ProtoBuf response = new ProtoBuf(FriendProtos.SYNC_RESPONSE);
    response.setInt(1, carries ? 0 : 1);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
