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
 * gives one). The map app's request, which carries the view's point (4), gets its layers in the
 * layout that its LayerManager reads: the group's name (4), the group listing them (5: its name
 * (1) and each layer's name (2)), each layer's handle (6: its name (1) and the file's flags (2),
 * if any) and each layer's spec (7: its name (1), the file's title (2), whether the file marks it
 * visible (27) and its link (32), if any, and for a layer named after a line the image of its
 * stops' marker, a plain square (33), which TileAnswers' stops name) in place of the zoom range.
 */
class LayerAnswers implements StandInServer.Answer {

  /** The colour of a line's stop marker. */
  private static final int STOP_COLOUR = 0xc02040;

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
    ProtoBuf group = new ProtoBuf(null);
    if (asked.has(4)) {
      response.setString(4, asked.getString(3));
      group.setString(1, asked.getString(3));
      response.addProtoBuf(5, group);
    }
    for (Places.Entry entry : places.of("layer")) {
      if ("__LAYERS".equals(asked.getString(3)) || entry.get("name").equals(asked.getString(3))) {
        ProtoBuf layer = new ProtoBuf(LayerInfoProto.LAYER);
        layer.setString(1, entry.get("name"));
        if (asked.has(4)) {
          group.addString(2, entry.get("name"));
          ProtoBuf handle = new ProtoBuf(null);
          handle.setString(1, entry.get("name"));
          if (entry.get("flags") != null) {
            handle.setInt(2, Integer.parseInt(entry.get("flags")));
          }
          response.addProtoBuf(6, handle);
          if (entry.get("title") != null) {
            layer.setString(2, entry.get("title"));
          }
          if (entry.get("visible") != null) {
            layer.setBool(27, "1".equals(entry.get("visible")));
          }
          if (entry.get("url") != null) {
            layer.setString(32, entry.get("url"));
          }
          if (places.of("stop").stream()
              .anyMatch(stop -> entry.get("name").equals(stop.get("line")))) {
            layer.addBytes(33, PhotoAnswers.image(STOP_COLOUR, 16, 16));
          }
        } else if (entry.get("minzoom") != null) {
          layer.setFloat(4, (float) entry.getDouble("minzoom"));
          layer.setFloat(5, (float) entry.getDouble("maxzoom"));
        }
        response.addProtoBuf(7, layer);
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
