/*
 * Defines messageType and two descriptors named REQUEST and RESPONSE, all filled in by the static
 * block. messageType draws on RouteInfoTypes, EntryProtos and ItemProtos. REQUEST and RESPONSE
 * reference no descriptor from this class.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class MessageProtos {
  public static final ProtoBufType messageType = new ProtoBufType();
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    // Tag 13 is added between 7 and 8. Every third argument is null except the nested types at
    // tags 3, 10 and 14, so no element here has a default.
    messageType
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, RouteInfoTypes.routeType)
      .addElement(531, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null)
      .addElement(536, 7, null)
      .addElement(536, 13, null)
      .addElement(533, 8, null)
      .addElement(536, 9, null)
      .addElement(1051, 10, EntryProtos.entryType)
      .addElement(536, 11, null)
      .addElement(534, 12, null)
      .addElement(1051, 14, ItemProtos.itemType)
      .addElement(542, 15, null)
      .addElement(536, 16, null);

    REQUEST
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(548, 3, null)
      .addElement(533, 4, null)
      .addElement(548, 5, null)
      .addElement(533, 6, null);

    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
