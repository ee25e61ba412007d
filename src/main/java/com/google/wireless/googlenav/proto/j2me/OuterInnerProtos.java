/*
 * Builds a small tree rooted at outerType, which nests nestedType under tag 3, extraType under tag
 * 8, innerType under tag 7 and StatusRequestTypes.entryType under tag 6.
 * MainProtoTypes.extensionType and MainSubProtos.mainType both nest outerType.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class OuterInnerProtos {
  public static final ProtoBufType outerType = new ProtoBufType();
  public static final ProtoBufType innerType = new ProtoBufType();
  public static final ProtoBufType nestedType = new ProtoBufType();
  public static final ProtoBufType extraType = new ProtoBufType();

  static {
    // Tag 8 is added between tags 3 and 4. Tags 9 and 11 come after 10 and carry no defaults.
    outerType
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(1051, 3, nestedType)
      .addElement(1051, 8, extraType)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(1051, 6, StatusRequestTypes.entryType)
      .addElement(1051, 7, innerType)
      .addElement(531, 9, null)
      .addElement(548, 10, null)
      .addElement(533, 11, null);

    innerType
      .addElement(534, 1, null);

    // Tag 4, and only tag 4, defaults to the boxed long 0.
    nestedType
      .addElement(286, 1, null)
      .addElement(292, 2, null)
      .addElement(548, 3, null)
      .addElement(542, 4, Boxes.boxLong(0L));

    // Starts at tag 2, with tag 1 absent. It is a different descriptor from
    // MainProtoTypes.extraType.
    extraType
      .addElement(548, 2, null)
      .addElement(548, 3, null);
  }
}
