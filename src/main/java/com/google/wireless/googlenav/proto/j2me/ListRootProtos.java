/*
 * Builds four descriptors in a static block. rootType nests listType under tag 2, and listType in
 * turn nests baseType and DirectionsRequest.requestType. flagType draws on RouteInfoTypes and
 * carries defaults, but no descriptor in this class nests it.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class ListRootProtos {
  public static final ProtoBufType baseType = new ProtoBufType();
  public static final ProtoBufType listType = new ProtoBufType();
  public static final ProtoBufType flagType = new ProtoBufType();
  public static final ProtoBufType rootType = new ProtoBufType();

  static {
    baseType
      .addElement(286, 1, null);

    listType
      .addElement(283, 1, baseType)
      .addElement(1060, 2, null)
      .addElement(539, 3, DirectionsRequest.requestType);

    // Tag 2 defaults to the boxed long 1 and tag 4 to ProtoBuf.TRUE; tags 1 and 3 take nested
    // RouteInfoTypes descriptors.
    flagType
      .addElement(283, 1, RouteInfoTypes.routeType)
      .addElement(533, 2, Boxes.boxLong(1L))
      .addElement(539, 3, RouteInfoTypes.viewType)
      .addElement(536, 4, ProtoBuf.TRUE);

    rootType
      .addElement(286, 1, null)
      .addElement(1051, 2, listType)
      .addElement(548, 3, null);
  }
}
