// Stand-in server (see StandInServer): answers layer requests (type 57).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LayerInfoMessageTypes;
import com.google.wireless.googlenav.proto.j2me.LayerInfoProto;

/**
 * A layer request (LayerInfoMessageTypes.REQUEST) asks for the list of layers (field 3
 * "__LAYERS") or for one layer by its name. The answer is the status 0 (field 1), the request's
 * version (2) and name (3) as it sent them, and the layers of the data file that it asks for (7,
 * each a LayerInfoProto.LAYER: its name (1) and the zoom range where it shows (4, 5) when the file
 * gives one).
 */
class LayerAnswers implements StandInServer.Answer {

  private final Places places;

  LayerAnswers(Places places) {
    this.places = places;
  }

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
    for (Places.Entry entry : places.of("layer")) {
      if ("__LAYERS".equals(asked.getString(3)) || entry.get("name").equals(asked.getString(3))) {
        ProtoBuf layer = new ProtoBuf(LayerInfoProto.LAYER);
        layer.setString(1, entry.get("name"));
        if (entry.get("minzoom") != null) {
          layer.setFloat(4, (float) entry.getDouble("minzoom"));
          layer.setFloat(5, (float) entry.getDouble("maxzoom"));
        }
        response.addProtoBuf(7, layer);
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
