/*
 * Defines fourteen protocol buffer schemas as ProtoBufType objects created empty at declaration
 * and filled in by one static block. Because each field already holds its object, a schema can
 * embed one whose elements are added later, as listResponseType does with listItemDetailType. The
 * nested list schemas chain four levels deep, from nestedListType through level and detail to
 * item. envelopeType ties a place result to a list response.
 */
package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

import protocol.types.CountType;

public class SearchTypes {

  public static final ProtoBufType queryHeaderType = new ProtoBufType();
  public static final ProtoBufType queryOptionsType = new ProtoBufType();
  public static final ProtoBufType queryFilterType = new ProtoBufType();

  public static final ProtoBufType placeResultType = new ProtoBufType();
  public static final ProtoBufType placeDetailType = new ProtoBufType();
  
  public static final ProtoBufType listItemType = new ProtoBufType();
  public static final ProtoBufType listGroupType = new ProtoBufType();
  public static final ProtoBufType listResponseType = new ProtoBufType();
  public static final ProtoBufType listItemDetailType = new ProtoBufType();

  public static final ProtoBufType nestedListType = new ProtoBufType();
  public static final ProtoBufType nestedListLevelType = new ProtoBufType();
  public static final ProtoBufType nestedListDetailType = new ProtoBufType();
  public static final ProtoBufType nestedListItemType = new ProtoBufType();

  public static final ProtoBufType envelopeType = new ProtoBufType();

  // Types are created up front so that they can refer to types defined further down.
  static {
    // Only tags 1 and 2, both with the same kind code and no defaults.
    queryHeaderType
      .addElement(277, 1, null)
      .addElement(277, 2, null);

    // Tags 3 to 9 default to -1 except tag 5, which defaults to -9999.
    queryOptionsType
      .addElement(277, 1, null)
      .addElement(277, 2, null)
      .addElement(533, 3, Boxes.boxLong(-1L))
      .addElement(533, 4, Boxes.boxLong(-1L))
      .addElement(533, 5, Boxes.boxLong(-9999L))
      .addElement(533, 6, Boxes.boxLong(-1L))
      .addElement(533, 7, Boxes.boxLong(-1L))
      .addElement(533, 8, Boxes.boxLong(-1L))
      .addElement(533, 9, Boxes.boxLong(-1L));

    // Repeats the queryOptionsType element list exactly, tags 1 to 9 with the same defaults;
    // editing one does not change the other.
    queryFilterType
      .addElement(277, 1, null)
      .addElement(277, 2, null)
      .addElement(533, 3, Boxes.boxLong(-1L))
      .addElement(533, 4, Boxes.boxLong(-1L))
      .addElement(533, 5, Boxes.boxLong(-9999L))
      .addElement(533, 6, Boxes.boxLong(-1L))
      .addElement(533, 7, Boxes.boxLong(-1L))
      .addElement(533, 8, Boxes.boxLong(-1L))
      .addElement(533, 9, Boxes.boxLong(-1L));

    // Built in two chained statements on the same object. This one covers tags 1 to 21, with tag
    // 19 defaulting to ProtoBuf.FALSE and tag 21 embedding queryOptionsType.
    placeResultType
      .addElement(277, 1, null)
      .addElement(277, 2, null)
      .addElement(280, 3, null)
      .addElement(277, 4, null)
      .addElement(277, 5, null)
      .addElement(286, 6, null)
      .addElement(292, 7, null)
      .addElement(277, 8, null)
      .addElement(277, 9, null)
      .addElement(292, 10, null)
      .addElement(292, 11, null)
      .addElement(277, 12, null)
      .addElement(292, 13, null)
      .addElement(292, 14, null)
      .addElement(277, 15, null)
      .addElement(277, 16, null)
      .addElement(277, 17, null)
      .addElement(277, 18, null)
      .addElement(536, 19, ProtoBuf.FALSE)
      .addElement(533, 20, Boxes.boxLong(-1L))
      .addElement(1051, 21, queryOptionsType);
    // Continues the same object from tag 23; tags 22, 28 and 29 are never declared, so a new field
    // must pick a tag not listed in either statement. Tag 36 embeds
    // LocationInfoProtos.locationInfoType.
    placeResultType
      .addElement(533, 23, Boxes.boxLong(-1L))
      .addElement(533, 24, Boxes.boxLong(-1L))
      .addElement(533, 25, Boxes.boxLong(-1L))
      .addElement(531, 26, null)
      .addElement(533, 27, null)
      .addElement(548, 30, null)
      .addElement(531, 31, null)
      .addElement(533, 32, null)
      .addElement(533, 33, null)
      .addElement(533, 34, null)
      .addElement(533, 35, null)
      .addElement(539, 36, LocationInfoProtos.locationInfoType)
      .addElement(530, 37, null)
      .addElement(533, 38, Boxes.boxLong(-1L))
      .addElement(533, 39, null)
      .addElement(533, 40, null)
      .addElement(533, 41, null)
      .addElement(533, 42, null);

    // Tags 4 and 5 default to an empty string and tag 13 to zero. Tag 9 embeds CountType.type, so
    // first use of this class also initializes CountType.
    placeDetailType
      .addElement(533, 1, Boxes.boxLong(-1L))
      .addElement(533, 2, Boxes.boxLong(-1L))
      .addElement(292, 3, null)
      .addElement(548, 4, "")
      .addElement(548, 5, "")
      .addElement(533, 6, Boxes.boxLong(-1L))
      .addElement(533, 7, Boxes.boxLong(-1L))
      .addElement(1045, 8, null)
      .addElement(1051, 9, CountType.type)
      .addElement(1051, 10, queryOptionsType)
      .addElement(533, 11, Boxes.boxLong(-1L))
      .addElement(533, 12, Boxes.boxLong(-1L))
      .addElement(533, 13, Boxes.boxLong(0L));

    // The smallest building block here, reused by listGroupType, nestedListDetailType and
    // nestedListItemType.
    listItemType
      .addElement(292, 1, null)
      .addElement(277, 2, null);

    // Embeds listItemType under each of tags 1 to 5, each addressed by its own tag, followed by
    // scalar tags 6 to 10.
    listGroupType
      .addElement(1051, 1, listItemType)
      .addElement(1051, 2, listItemType)
      .addElement(1051, 3, listItemType)
      .addElement(1051, 4, listItemType)
      .addElement(1051, 5, listItemType)
      .addElement(277, 6, null)
      .addElement(277, 7, null)
      .addElement(277, 8, null)
      .addElement(277, 9, null)
      .addElement(274, 10, null);

    // Tag 3 embeds listItemDetailType, filled in further down. The tags jump from 3 to 9 and from
    // 12 to 26, and tag 10 defaults to ProtoBuf.FALSE.
    listResponseType
      .addElement(277, 1, null)
      .addElement(277, 2, null)
      .addElement(1050, 3, listItemDetailType)
      .addElement(542, 9, Boxes.boxLong(0L))
      .addElement(536, 10, ProtoBuf.FALSE)
      .addElement(542, 11, Boxes.boxLong(0L))
      .addElement(533, 12, Boxes.boxLong(-1L))
      .addElement(548, 26, null)
      .addElement(531, 31, null);

    // Elements are added in the order 14, 15, 22, 16, so tags do not ascend here. Tags 17 to 20
    // each default to zero, tags 24 and 25 to -1, and tag 16 to an empty string.
    listItemDetailType
      .addElement(277, 4, null)
      .addElement(533, 5, Boxes.boxLong(-1L))
      .addElement(273, 6, null)
      .addElement(273, 7, null)
      .addElement(273, 8, null)
      .addElement(542, 13, Boxes.boxLong(0L))
      .addElement(533, 14, Boxes.boxLong(-1L))
      .addElement(533, 15, Boxes.boxLong(-1L))
      .addElement(533, 22, Boxes.boxLong(-1L))
      .addElement(548, 16, "")
      .addElement(535, 17, Boxes.boxLong(0L))
      .addElement(535, 18, Boxes.boxLong(0L))
      .addElement(535, 19, Boxes.boxLong(0L))
      .addElement(535, 20, Boxes.boxLong(0L))
      .addElement(529, 21, null)
      .addElement(529, 23, null)
      .addElement(531, 24, Boxes.boxLong(-1L))
      .addElement(531, 25, Boxes.boxLong(-1L));


    // Each level embeds the next under tags 3, 5 and 7. Tag numbers keep rising across the four
    // schemas instead of restarting at 1, running from 1 in nestedListType to 18 in
    // nestedListItemType.
    nestedListType
      .addElement(277, 1, null)
      .addElement(277, 2, null)
      .addElement(1050, 3, nestedListLevelType);
    nestedListLevelType
      .addElement(286, 4, null)
      .addElement(1050, 5, nestedListDetailType);
    // Tag 6 embeds the flat listItemType, shared with listGroupType, while tag 7 goes one level
    // deeper.
    nestedListDetailType
      .addElement(283, 6, listItemType)
      .addElement(1050, 7, nestedListItemType);
    // Tags 13 to 18 each embed listItemType, the same pattern as tags 1 to 5 of listGroupType.
    nestedListItemType
      .addElement(277, 8, null)
      .addElement(277, 9, null)
      .addElement(277, 10, null)
      .addElement(277, 11, null)
      .addElement(1043, 12, null)
      .addElement(1051, 13, listItemType)
      .addElement(1051, 14, listItemType)
      .addElement(1051, 15, listItemType)
      .addElement(1051, 16, listItemType)
      .addElement(1051, 17, listItemType)
      .addElement(1051, 18, listItemType);

    // Tag 1 embeds placeResultType and tag 2 embeds listResponseType, each with a different kind
    // code.
    envelopeType
      .addElement(1051, 1, placeResultType)
      .addElement(539, 2, listResponseType);
  }

}
