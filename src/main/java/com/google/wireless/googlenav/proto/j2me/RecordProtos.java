/*
 * Builds three descriptors in a static block. recordType nests this class's itemType under tag 6,
 * along with RouteInfoTypes.routeType, RouteInfoTypes.viewType and EntryProtos.entryType.
 * summaryType pairs tag 1 with ResultProtos.resultType. The names itemType and summaryType match
 * descriptors in MainProtoTypes, but these are separate objects.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class RecordProtos {
  public static final ProtoBufType recordType = new ProtoBufType();
  public static final ProtoBufType itemType = new ProtoBufType();
  public static final ProtoBufType summaryType = new ProtoBufType();

  static {
    // Tag 12 is inserted between tags 4 and 5. Tag 8, and only tag 8, defaults to 0.
    recordType
      .addElement(542, 1, null)
      .addElement(548, 2, null)
      .addElement(536, 3, null)
      .addElement(539, 4, RouteInfoTypes.routeType)
      .addElement(539, 12, EntryProtos.entryType)
      .addElement(539, 5, RouteInfoTypes.viewType)
      .addElement(539, 6, itemType)
      .addElement(547, 7, null)
      .addElement(542, 8, Boxes.boxLong(0L))
      .addElement(547, 9, null)
      .addElement(548, 10, null)
      .addElement(548, 11, null);

    itemType
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(533, 3, null)
      .addElement(548, 4, null);

    summaryType
      .addElement(542, 1, null)
      .addElement(539, 2, ResultProtos.resultType);
  }
}
