// Stand-in server (see StandInServer): answers the changes of the user's check-in settings
// (type 94).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LocationUpdateProtos;

/**
 * A change (LocationUpdateProtos.REQUEST, as LocationUpdateRequest writes it) carries in field 1
 * the check-in settings that the user set: automatic check-ins (field 1), check-in notifications
 * (3) and field 2, each only when set. The server keeps them while it runs for the settings
 * request (LatitudeSettingsAnswers) and answers with the status 0 (field 1).
 */
class LocationUpdateAnswers implements StandInServer.Answer {

  /** The settings that the app set, by field. */
  private static final Map<Integer, Boolean> kept = new HashMap<Integer, Boolean>();

  /** Sets the kept settings in the settings message. */
  static synchronized void keptInto(ProtoBuf settings) {
    for (Map.Entry<Integer, Boolean> setting : kept.entrySet()) {
      settings.setBool(setting.getKey(), setting.getValue());
    }
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(LocationUpdateProtos.REQUEST, request);
    ProtoBuf settings = asked.has(1) ? asked.getProtoBuf(1) : new ProtoBuf(null);
    synchronized (LocationUpdateAnswers.class) {
      for (int field = 1; field <= 3; field++) {
        if (settings.has(field)) {
          kept.put(field, settings.getBool(field));
        }
      }
    }
    ProtoBuf response = new ProtoBuf(LocationUpdateProtos.RESPONSE);
    response.setInt(1, 0);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
