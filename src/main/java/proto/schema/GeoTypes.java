/*
 * Builds a point schema whose first eight tags carry long defaults, mostly -1 with -9999 at tag 5
 * and zero at tag 6. It also builds an envelope schema that embeds that point under tags 1, 3 and
 * 4. The point embeds LevelProtos.levelType at tag 9, so first use of this class initializes
 * LevelProtos too.
 */
package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class GeoTypes {

  public static final ProtoBufType geoPointType;
  public static final ProtoBufType geoEnvelopeType;

  static {
    geoPointType = new ProtoBufType()
    .addElement(533, 1, Boxes.boxLong(-1L))
    .addElement(533, 2, Boxes.boxLong(-1L))
    .addElement(533, 3, Boxes.boxLong(-1L))
    .addElement(533, 4, Boxes.boxLong(-1L))
    .addElement(533, 5, Boxes.boxLong(-9999L))
    .addElement(533, 6, Boxes.boxLong(0L))
    .addElement(533, 7, Boxes.boxLong(-1L))
    .addElement(533, 8, Boxes.boxLong(-1L))
    .addElement(539, 9, LevelProtos.levelType)
    .addElement(542, 10, null)
    .addElement(533, 11, null)
    .addElement(533, 12, null);

    geoEnvelopeType = new ProtoBufType()
    .addElement(283, 1, geoPointType)
    .addElement(275, 2, null)
    .addElement(1051, 3, geoPointType)
    .addElement(1051, 4, geoPointType)
    .addElement(533, 5, Boxes.boxLong(0L));
  }

}
