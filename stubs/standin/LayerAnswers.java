// Stand-in server (see StandInServer): answers layer requests (type 57).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LayerInfoMessageTypes;

/**
 * A layer request (LayerInfoMessageTypes.REQUEST) asks for the list of layers (field 3
 * "__LAYERS") or for a layer's data. The answer is the status 0 (field 1), the request's
 * version (2) and name (3) as it sent them.
 */
class LayerAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(LayerInfoMessageTypes.REQUEST, request);
    ProtoBuf response = new ProtoBuf(LayerInfoMessageTypes.RESPONSE);
    response.setInt(1, 0);
    if (asked.has(2)) {
      response.setInt(2, asked.getInt(2));
    }
    if (asked.has(3)) {
      response.setString(3, asked.getString(3));
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
