/*
 * Builds five descriptors in a static block, chained as entryType to stringType to rootType to
 * sectionType. entryType also nests ResultProtos.resultType. RouteInfoTypes.boundsType appears in
 * rootType, sectionType and optionType. No descriptor here nests optionType.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class SectionProtos {
  public static final ProtoBufType rootType = new ProtoBufType();
  public static final ProtoBufType sectionType = new ProtoBufType();
  public static final ProtoBufType stringType = new ProtoBufType();
  public static final ProtoBufType optionType = new ProtoBufType();
  public static final ProtoBufType entryType = new ProtoBufType();

  static {
    // Tag 15 is added between tags 2 and 3, and tag 8 is skipped. Tag 3 defaults to 0 and tag 4 to
    // FALSE. Tag 11 nests sectionType.
    rootType
      .addElement(292, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 15, null)
      .addElement(542, 3, Boxes.boxLong(0L))
      .addElement(536, 4, ProtoBuf.FALSE)
      .addElement(533, 5, null)
      .addElement(533, 6, null)
      .addElement(539, 7, RouteInfoTypes.boundsType)
      .addElement(533, 9, null)
      .addElement(533, 10, null)
      .addElement(1051, 11, sectionType)
      .addElement(533, 12, null)
      .addElement(529, 13, null)
      .addElement(533, 14, null);

    // Uses code 277 for both tags 1 and 2. None of its elements carries a default, and tag 8 nests
    // RouteInfoTypes.boundsType.
    sectionType
      .addElement(277, 1, null)
      .addElement(277, 2, null)
      .addElement(533, 3, null)
      .addElement(548, 4, null)
      .addElement(536, 5, null)
      .addElement(536, 6, null)
      .addElement(536, 7, null)
      .addElement(539, 8, RouteInfoTypes.boundsType);

    // Tag 3 is the only element in this class with a String default rather than a boxed number or
    // a ProtoBuf boolean.
    stringType
      .addElement(548, 1, null)
      .addElement(1051, 2, rootType)
      .addElement(548, 3, "");

    // Tag 7 is skipped. Tag 5 defaults to 0, and tags 6, 8, 9 and 10 default to FALSE.
    optionType
      .addElement(292, 1, null)
      .addElement(539, 2, RouteInfoTypes.viewType)
      .addElement(539, 3, RouteInfoTypes.boundsType)
      .addElement(533, 4, null)
      .addElement(542, 5, Boxes.boxLong(0L))
      .addElement(536, 6, ProtoBuf.FALSE)
      .addElement(536, 8, ProtoBuf.FALSE)
      .addElement(536, 9, ProtoBuf.FALSE)
      .addElement(536, 10, ProtoBuf.FALSE);

    entryType
      .addElement(292, 1, null)
      .addElement(1051, 2, stringType)
      .addElement(539, 3, ResultProtos.resultType);
  }

}
