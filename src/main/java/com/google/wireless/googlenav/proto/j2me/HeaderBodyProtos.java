/*
 * Defines a header descriptor that nests this class's bodyType under tag 1 and
 * RouteInfoTypes.originType under tag 4. Both descriptors are filled in by the static block.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class HeaderBodyProtos {
  public static final ProtoBufType headerType = new ProtoBufType();
  public static final ProtoBufType bodyType = new ProtoBufType();

  static {
    // headerType takes bodyType here before bodyType's two elements are added in the next
    // statement.
    headerType
      .addElement(539, 1, bodyType)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(539, 4, RouteInfoTypes.originType);

    bodyType
      .addElement(542, 1, null)
      .addElement(532, 2, null);
  }
}
