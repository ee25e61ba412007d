// Stand-in server (see StandInServer): answers feature restriction requests (type 73).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FeatureRestrictionProtos;

import geo.GeoPoint;
import geo.QuadKey;

/**
 * A request (FeatureRestrictionProtos.REQUEST, its size first) names in field 1 each feature
 * (RESTRICTION field 1) with the version the app holds (2). Each asked feature that the data file
 * has "area" lines for (feature=, the tile of the given level that holds lat=/lng=) comes back at
 * version 1 with the areas where it is allowed: a bitmap (3) of the tiles' key ranges, start and
 * end of each, 8 little-endian bytes a key, as RestrictionBitmap reads them. Other features come
 * back with their version and no bitmap.
 */
class RestrictionAnswers implements StandInServer.Answer {

  private final Places places;

  RestrictionAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(FeatureRestrictionProtos.REQUEST, request);
    ProtoBuf response = new ProtoBuf(FeatureRestrictionProtos.RESTRICTIONS);
    for (int i = 0; i < asked.getCount(1); i++) {
      int feature = asked.getProtoBuf(1, i).getInt(1);
      ProtoBuf restriction = new ProtoBuf(FeatureRestrictionProtos.RESTRICTION);
      restriction.setInt(1, feature);
      restriction.setInt(2, 1);
      byte[] ranges = new byte[0];
      for (Places.Entry area : places.of("area")) {
        if (Integer.parseInt(area.get("feature")) == feature) {
          ranges = append(ranges, area);
        }
      }
      if (ranges.length > 0) {
        ProtoBuf bitmap = new ProtoBuf(FeatureRestrictionProtos.BITMAP);
        bitmap.setBytes(1, ranges);
        restriction.setProtoBuf(3, bitmap);
      }
      response.addProtoBuf(1, restriction);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  /** The ranges with the key range of the area's tile after them (areas given in key order). */
  private static byte[] append(byte[] ranges, Places.Entry area) {
    GeoPoint point = new GeoPoint((int) Math.round(area.getDouble("lat") * 1e6),
        (int) Math.round(area.getDouble("lng") * 1e6));
    long size = 1L << (64 - 2 * Integer.parseInt(area.get("level")));
    long start = QuadKey.fromPoint(point) & -size;
    byte[] more = new byte[ranges.length + 16];
    System.arraycopy(ranges, 0, more, 0, ranges.length);
    long[] keys = {start, start + size};
    for (int k = 0; k < 2; k++) {
      for (int b = 0; b < 8; b++) {
        more[ranges.length + k * 8 + b] = (byte) (keys[k] >>> (8 * b));
      }
    }
    return more;
  }
}
