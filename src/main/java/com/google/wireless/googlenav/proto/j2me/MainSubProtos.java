/*
 * Builds four descriptors in a static block. mainType nests subType along with
 * OuterInnerProtos.outerType, RouteInfoTypes.originType and ContextProtos.contextType.
 * extendedType nests ResultProtos.resultType and MainProtoTypes.summaryType. compactType nests
 * nothing, and no descriptor here refers to it.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

public class MainSubProtos {
  public static final ProtoBufType mainType = new ProtoBufType();
  public static final ProtoBufType subType = new ProtoBufType();
  public static final ProtoBufType extendedType = new ProtoBufType();
  public static final ProtoBufType compactType = new ProtoBufType();

  static {
    // Tag 11, defaulting to ProtoBuf.TRUE, holds the only default value in this class.
    mainType
      .addElement(532, 1, null)
      .addElement(539, 2, OuterInnerProtos.outerType)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(539, 6, RouteInfoTypes.originType)
      .addElement(548, 7, null)
      .addElement(1051, 8, subType)
      .addElement(1045, 9, null)
      .addElement(539, 10, ContextProtos.contextType)
      .addElement(536, 11, ProtoBuf.TRUE);

    subType
      .addElement(542, 1, null)
      .addElement(548, 2, null);

    // Tags 6 to 10 are unused. Tag 11 nests MainProtoTypes.summaryType, so reading that field
    // initializes MainProtoTypes and brings in its whole summary tree.
    extendedType
      .addElement(542, 1, null)
      .addElement(539, 2, ResultProtos.resultType)
      .addElement(548, 3, null)
      .addElement(1054, 4, null)
      .addElement(533, 5, null)
      .addElement(539, 11, MainProtoTypes.summaryType);

    compactType
      .addElement(532, 1, null)
      .addElement(548, 2, null);
  }
}
