// Stand-in server (see StandInServer): answers the lookups of the user's friends settings
// (type 71).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesPerson;

/**
 * A lookup (ProtoTypesPerson.personIdsRequest, as PersonIdsRequest writes it) names in field 1
 * the parts of the user's settings that it asks for. This server holds part 2, the location
 * sharing settings, which ProtoSubfieldLookup reads from field 3 of the answer, as FriendFeatures:
 * the sharing status (field 1, 0 on and 2 off), the privacy setting (2, 0 for all friends),
 * whether location sharing is on (3), the terms accepted (4) and whether location history is on
 * (8), from the data file's settings line. The answer's code (field 1) is 0; a part that this
 * server does not hold is left out.
 */
class PersonIdsAnswers implements StandInServer.Answer {

  /** The part of the settings that holds the location sharing settings. */
  private static final int SHARING_PART = 2;

  private final Places places;

  PersonIdsAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ProtoTypesPerson.personIdsRequest, request);
    ProtoBuf response = new ProtoBuf(ProtoTypesPerson.personIdsResponse);
    response.setInt(1, 0);
    for (int i = 0; i < asked.getCount(1); i++) {
      if (asked.getInt(1, i) == SHARING_PART) {
        Places.Entry settings = places.of("settings").get(0);
        boolean sharing = Boolean.parseBoolean(settings.get("sharing"));
        ProtoBuf features = new ProtoBuf(null);
        features.setInt(1, sharing ? 0 : 2);
        features.setInt(2, 0);
        features.setBool(3, sharing);
        features.setBool(4, true);
        features.setBool(8, Boolean.parseBoolean(settings.get("history")));
        response.setProtoBuf(3, features);
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
