// Stand-in server (see StandInServer): answers client parameter requests (type 75).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

/**
 * A request names the parameter sets it asks for (ClientParameters.REQUEST, field 1, each with
 * its type). The stand-in holds no parameter values of its own but the number of tiles that a
 * prefetch run may fetch (MAX_TILES, general parameter 10), so each asked set comes back at
 * revision 1 with the schema's defaults: the general parameters (10) for type 1, the navigation
 * parameters (9) for type 7, and the other types with no data. A request that asks for the
 * client parameters or the zoom tables as a stored file's part (types 3 and 7) also gets them in
 * that file's layout (ClientParameters.PARAMETERS_RESPONSE: revision 2, parameters 3, zoom tables
 * 7), in the same message; the zoom tables hold no table, so every material has tiles at every
 * zoom.
 */
class ClientParameterAnswers implements StandInServer.Answer {

  private static final long REVISION = 1;

  /** The tiles that a prefetch run may fetch around its places. */
  private static final int MAX_TILES = 600;

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ClientParameters.REQUEST, request);
    ProtoBuf response = new ProtoBuf(ClientParameters.RESPONSE);
    for (int i = 0; i < asked.getCount(1); i++) {
      int type = asked.getProtoBuf(1, i).getInt(1);
      ProtoBuf set = new ProtoBuf(ClientParameters.PARAMETER_SET);
      set.setInt(1, type);
      set.setLong(2, REVISION);
      if (type == 1) {
        ProtoBuf general = new ProtoBuf(ClientParameters.GENERAL_PARAMETERS);
        general.setInt(10, MAX_TILES);
        set.setProtoBuf(10, general);
      } else if (type == 7) {
        set.setProtoBuf(9, new ProtoBuf(ClientParameters.NAVIGATION_PARAMETERS));
        response.setLong(2, REVISION);
        response.setProtoBuf(7, new ProtoBuf(ClientParameters.ZOOM_TABLES));
      } else if (type == 3) {
        response.setLong(2, REVISION);
        response.setProtoBuf(3, new ProtoBuf(ClientParameters.CLIENT_PARAMETERS));
      }
      response.addProtoBuf(1, set);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
