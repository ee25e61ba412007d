/*
 * Declares four linked message descriptors, created by the field initializers and filled in by one
 * static block when the class initializes. fourthType nests firstType under tag 2, and firstType
 * reaches MainProtoTypes.extensionType under tag 5. thirdType nests secondType under tag 2, along
 * with RouteInfoTypes.originType and ContextProtos.contextType.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class EntryListProtos {
  public static final ProtoBufType firstType = new ProtoBufType();
  public static final ProtoBufType secondType = new ProtoBufType();
  public static final ProtoBufType thirdType = new ProtoBufType();
  public static final ProtoBufType fourthType = new ProtoBufType();

  static {
    // The same first argument, 548, is used under tags 2, 4 and 7. Every third argument is null
    // except at tag 5, so tag 5 is the only element with a nested type and no element has a
    // default.
    firstType
      .addElement(542, 1, null)
      .addElement(548, 2, null)
      .addElement(1060, 3, null)
      .addElement(548, 4, null)
      .addElement(1051, 5, MainProtoTypes.extensionType)
      .addElement(533, 6, null)
      .addElement(548, 7, null);

    secondType
      .addElement(542, 1, null)
      .addElement(533, 2, null);

    // Code 539 appears twice here, under tag 1 and tag 6, each with a different nested descriptor.
    // Code 533 also appears twice, under tags 3 and 4. The tag number is what tells such elements
    // apart.
    thirdType
      .addElement(539, 1, RouteInfoTypes.originType)
      .addElement(1051, 2, secondType)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(1045, 5, null)
      .addElement(539, 6, ContextProtos.contextType);

    fourthType
      .addElement(542, 1, null)
      .addElement(1051, 2, firstType);
  }

}
