// Stand-in server (see StandInServer): answers friend settings changes (type 51).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

/**
 * A settings change (FriendProtos.SETTINGS_REQUEST) carries the new settings in field 1, whose
 * field 1 is the sharing status that FriendSettingsRequest sends (0 on, 1 reported, 2 off). The
 * answer's status (field 1) is 0 when it carries them, keeping the sharing status for the lookups
 * (PersonIdsAnswers), and 1 when it carries none.
 */
class FriendSettingsAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(FriendProtos.SETTINGS_REQUEST, request);
    if (asked.has(1) && asked.getProtoBuf(1).has(1)) {
      PersonIdsAnswers.setStatus(asked.getProtoBuf(1).getInt(1));
    }
    ProtoBuf response = new ProtoBuf(FriendProtos.SETTINGS_RESPONSE);
    response.setInt(1, asked.has(1) ? 0 : 1);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
