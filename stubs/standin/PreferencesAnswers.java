// Stand-in server (see StandInServer): answers user preference changes (type 105).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesLatitude;

/**
 * A preferences change (ProtoTypesLatitude.setPreferencesRequest) carries the preferences in field
 * 1. The answer's code (field 1) is 0 when it carries them, taking them as set, and 1 when it
 * carries none.
 */
class PreferencesAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ProtoTypesLatitude.setPreferencesRequest, request);
    ProtoBuf response = new ProtoBuf(ProtoTypesLatitude.setPreferencesResponse);
    response.setInt(1, asked.has(1) ? 0 : 1);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
