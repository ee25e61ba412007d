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
 * 1: whether location history is on (field 1, as the settings screen's history entry and the
 * history wizard send it, ReportingManager) and whether location sharing is on (field 5, as the
 * screen's sharing entry sends it, FriendManager.updateSettings). The answer's code (field 1) is 0
 * when it carries them, keeping what they set for the lookups (PersonIdsAnswers), and 1 when it
 * carries none.
 */
class PreferencesAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ProtoTypesLatitude.setPreferencesRequest, request);
    ProtoBuf preferences = asked.has(1) ? asked.getProtoBuf(1) : new ProtoBuf(null);
    if (preferences.has(1)) {
      PersonIdsAnswers.setHistory(preferences.getBool(1));
    }
    if (preferences.has(5)) {
      PersonIdsAnswers.setSharing(preferences.getBool(5));
    }
    ProtoBuf response = new ProtoBuf(ProtoTypesLatitude.setPreferencesResponse);
    response.setInt(1, asked.has(1) ? 0 : 1);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
