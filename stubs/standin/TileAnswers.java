// Stand-in server (see StandInServer): answers map tile requests (type 36, geo.TileRequest2).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;
import com.google.wireless.googlenav.proto.j2me.TileProtos;

/**
 * A request (DrawCounters.TILE_REQUEST) names the tiles it asks for (field 3, each a
 * TileProtos.TILE_KEY: kind, x, y, zoom). The answer is a stream of size-prefixed
 * DrawCounters.TILE_RESPONSE messages: first the layers' parameters (none here), then for each
 * tile its key (1) and its image (2), a plain PNG of one solid colour, the two colours
 * alternating from tile to tile so that a move shows.
 */
class TileAnswers implements StandInServer.Answer {

  private static final int SIZE = 256;
  private static final int[] COLOURS = {0xffd4e6c3, 0xfff1ecd8};

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(DrawCounters.TILE_REQUEST, request);
    new ProtoBuf(DrawCounters.TILE_RESPONSE).outputWithSizeTo(answer);
    for (int i = 0; i < asked.getCount(3); i++) {
      ProtoBuf key = asked.getProtoBuf(3, i);
      ProtoBuf tile = new ProtoBuf(DrawCounters.TILE_RESPONSE);
      ProtoBuf copy = new ProtoBuf(TileProtos.TILE_KEY);
      for (int field = 1; field <= 4; field++) {
        copy.setInt(field, key.getInt(field));
      }
      tile.addProtoBuf(1, copy);
      tile.setBytes(2, image(COLOURS[Math.floorMod(key.getInt(2) + key.getInt(3), 2)]));
      tile.outputWithSizeTo(answer);
    }
  }

  private static byte[] image(int colour) throws IOException {
    BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < SIZE; y++) {
      for (int x = 0; x < SIZE; x++) {
        image.setRGB(x, y, colour);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    return png.toByteArray();
  }
}
