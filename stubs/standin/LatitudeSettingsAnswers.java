// Stand-in server (see StandInServer): answers the request for the user's check-in settings
// (type 95).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendServiceProtos;

/**
 * The request (FriendServiceProtos.SETTINGS_REQUEST, as FriendSettingsLoader writes it) asks for
 * all of the user's check-in settings. The answer has the status 0 (field 1) and the settings
 * (field 3, as FriendSettings reads them): whether automatic check-ins are on (field 1), from the
 * data file's settings line, and what the user changed (LocationUpdateAnswers), such as the
 * check-in notifications (3).
 */
class LatitudeSettingsAnswers implements StandInServer.Answer {

  private final Places places;

  LatitudeSettingsAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBufUtil.readProtoBuf(FriendServiceProtos.SETTINGS_REQUEST, request);
    ProtoBuf settings = new ProtoBuf(null);
    settings.setBool(1, Boolean.parseBoolean(places.of("settings").get(0).get("checkins")));
    LocationUpdateAnswers.keptInto(settings);
    ProtoBuf response = new ProtoBuf(FriendServiceProtos.SETTINGS_RESPONSE);
    response.setInt(1, 0);
    response.setProtoBuf(3, settings);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
