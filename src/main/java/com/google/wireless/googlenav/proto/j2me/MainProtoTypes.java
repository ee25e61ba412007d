/*
 * Declares twenty-five shared message descriptors, which the static block fills with tagged
 * elements, default values and nested types. primaryType and summaryType are the broadest; each
 * reaches itemType, metaType and descriptors from other classes. extensionType is the hub of a
 * second tree that nests statType, countType, extraType and routeType, plus hintType, trailerType,
 * zoomType, planType, mapType and scaleType. EntryListProtos and MainSubProtos reach into this
 * class through extensionType and summaryType. Every object exists before the block runs, so
 * descriptors can name one another in any order.
 */
package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesCore;
import app.proto.core.ProtoTypesSearch;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class MainProtoTypes {
  public static final ProtoBufType primaryType = new ProtoBufType();
  public static final ProtoBufType summaryType = new ProtoBufType();
  /**
   * Nested by primaryType under tags 44 and 45, as two separate fields of the same shape, and by
   * summaryType under tag 18.
   */
  public static final ProtoBufType itemType = new ProtoBufType();
  public static final ProtoBufType metaType = new ProtoBufType();
  public static final ProtoBufType valueType = new ProtoBufType();
  public static final ProtoBufType rangeType = new ProtoBufType();
  public static final ProtoBufType statType = new ProtoBufType();
  public static final ProtoBufType labelType = new ProtoBufType();
  public static final ProtoBufType layerType = new ProtoBufType();
  public static final ProtoBufType styleType = new ProtoBufType();
  public static final ProtoBufType colorType = new ProtoBufType();
  public static final ProtoBufType iconType = new ProtoBufType();
  public static final ProtoBufType routeType = new ProtoBufType();
  public static final ProtoBufType pointType = new ProtoBufType();
  public static final ProtoBufType extraType = new ProtoBufType();
  public static final ProtoBufType countType = new ProtoBufType();
  /**
   * Nested by summaryType under tags 8 and 16, by scaleType under tag 146 and by
   * EntryListProtos.firstType, so changes here spread to all of them.
   */
  public static final ProtoBufType extensionType = new ProtoBufType();
  public static final ProtoBufType hintType = new ProtoBufType();
  public static final ProtoBufType trailerType = new ProtoBufType();
  public static final ProtoBufType zoomType = new ProtoBufType();
  public static final ProtoBufType planType = new ProtoBufType();
  public static final ProtoBufType mapType = new ProtoBufType();
  public static final ProtoBufType scaleType = new ProtoBufType();
  public static final ProtoBufType shapeType = new ProtoBufType();
  public static final ProtoBufType bodyType = new ProtoBufType();

  static {
    // Tags are not added in ascending order: 24 comes before 21, 22 and 23. The numbers 10, 11,
    // 13, 34 and 59 are skipped. In the protocol buffer wire format a field is identified by its
    // tag, not by its position in this list. Numeric defaults are 0 for tags 4 and 21, 9 for tag 5
    // and 128 for tag 22. Unlike the other code-536 elements, tags 29 and 60 have no default.
    primaryType
      .addElement(286, 1, null)
      .addElement(292, 2, null)
      .addElement(539, 3, RouteInfoTypes.viewType)
      .addElement(533, 4, Boxes.boxLong(0L))
      .addElement(533, 5, Boxes.boxLong(9L))
      .addElement(536, 6, ProtoBuf.TRUE)
      .addElement(536, 7, ProtoBuf.FALSE)
      .addElement(536, 8, ProtoBuf.FALSE)
      .addElement(547, 9, null)
      .addElement(539, 12, RenderMode.modeType)
      .addElement(536, 14, ProtoBuf.FALSE)
      .addElement(536, 15, ProtoBuf.FALSE)
      .addElement(542, 16, null)
      .addElement(536, 17, ProtoBuf.FALSE)
      .addElement(536, 18, ProtoBuf.FALSE)
      .addElement(536, 19, ProtoBuf.FALSE)
      .addElement(536, 20, ProtoBuf.TRUE)
      .addElement(536, 24, ProtoBuf.TRUE)
      .addElement(533, 21, Boxes.boxLong(0L))
      .addElement(533, 22, Boxes.boxLong(128L))
      .addElement(536, 23, ProtoBuf.TRUE)
      .addElement(536, 25, ProtoBuf.FALSE)
      .addElement(536, 26, ProtoBuf.FALSE)
      .addElement(1051, 27, RouteInfoTypes.routeType)
      .addElement(539, 28, RouteInfoTypes.hintType)
      .addElement(536, 29, null)
      .addElement(536, 30, ProtoBuf.FALSE)
      .addElement(536, 31, ProtoBuf.FALSE)
      .addElement(536, 32, ProtoBuf.FALSE)
      .addElement(536, 33, ProtoBuf.FALSE)
      .addElement(539, 35, FeatureProtos.optionsType)
      .addElement(536, 36, ProtoBuf.FALSE)
      .addElement(539, 37, ClientProtos.clientType)
      .addElement(536, 38, ProtoBuf.FALSE)
      .addElement(1051, 39, extraType)
      .addElement(536, 40, ProtoBuf.FALSE)
      .addElement(1045, 41, null)
      .addElement(536, 42, ProtoBuf.FALSE)
      .addElement(536, 43, ProtoBuf.FALSE)
      .addElement(1051, 44, itemType)
      .addElement(1051, 45, itemType)
      .addElement(536, 46, ProtoBuf.FALSE)
      .addElement(536, 47, ProtoBuf.FALSE)
      .addElement(542, 48, null)
      .addElement(536, 49, ProtoBuf.FALSE)
      .addElement(536, 50, ProtoBuf.FALSE)
      .addElement(536, 51, ProtoBuf.FALSE)
      .addElement(536, 52, ProtoBuf.FALSE)
      .addElement(536, 53, ProtoBuf.FALSE)
      .addElement(536, 54, ProtoBuf.FALSE)
      .addElement(539, 55, bodyType)
      .addElement(539, 56, ContextProtos.contextType)
      .addElement(1051, 57, metaType)
      .addElement(539, 58, SearchProtoDescriptor.primaryType)
      .addElement(536, 60, null);

    // Tags 11 and 12 default to 0 and tag 13 to -1, and tag 10 is skipped. Tags 8 and 16 both nest
    // extensionType. Tag 20 nests SearchProtoDescriptor.primaryType under code 1051, whereas
    // primaryType nests the same descriptor under code 539.
    summaryType
      .addElement(286, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(536, 5, ProtoBuf.FALSE)
      .addElement(548, 6, null)
      .addElement(539, 7, RouteInfoTypes.viewType)
      .addElement(1051, 8, extensionType)
      .addElement(1051, 9, rangeType)
      .addElement(533, 11, Boxes.boxLong(0L))
      .addElement(533, 12, Boxes.boxLong(0L))
      .addElement(533, 13, Boxes.boxLong(-1L))
      .addElement(548, 14, null)
      .addElement(548, 15, null)
      .addElement(1051, 16, extensionType)
      .addElement(1060, 17, null)
      .addElement(1051, 18, itemType)
      .addElement(539, 19, TimeProto.timeRangeType)
      .addElement(1051, 20, SearchProtoDescriptor.primaryType)
      .addElement(1051, 21, metaType)
      .addElement(548, 22, null)
      .addElement(536, 23, ProtoBuf.FALSE)
      .addElement(536, 24, ProtoBuf.TRUE);

    // Continues the chain from primaryType and summaryType down to valueType, which is nested
    // under tag 3.
    itemType
      .addElement(542, 1, null)
      .addElement(548, 2, null)
      .addElement(1051, 3, valueType);

    metaType
      .addElement(542, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null);

    valueType
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);

    // Reached from summaryType under tag 9 and from zoomType under tag 94, so it lies in both the
    // summary tree and the extension tree.
    rangeType
      .addElement(1060, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(548, 6, null)
      .addElement(548, 7, null)
      .addElement(548, 8, null)
      .addElement(533, 9, null);

    // Nested only by extensionType, under tag 100.
    statType
      .addElement(548, 1, null)
      .addElement(286, 2, null)
      .addElement(547, 3, null);

    // Tags 2 and 3 are absent. This descriptor is nested only by extensionType, under tag 118.
    labelType
      .addElement(533, 1, null)
      .addElement(533, 4, null)
      .addElement(1045, 5, null)
      .addElement(548, 6, null);

    layerType
      .addElement(548, 1, null)
      .addElement(548, 2, null);

    // Tags 4 and 5 both nest TimeProto.TIME, and tag 6 is skipped.
    styleType
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(1060, 3, null)
      .addElement(539, 4, TimeProto.TIME)
      .addElement(539, 5, TimeProto.TIME)
      .addElement(548, 7, null);

    colorType
      .addElement(292, 1, null)
      .addElement(292, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null);

    iconType
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);

    // This routeType gathers layerType, styleType, colorType, iconType and pointType from this
    // class, plus SearchRequestTypes.queryType. It is nested by extensionType under tag 151. It is
    // a different object from RouteInfoTypes.routeType, which primaryType tag 27 and extensionType
    // tag 3 use instead.
    routeType
      .addElement(1051, 1, layerType)
      .addElement(548, 2, null)
      .addElement(1051, 3, styleType)
      .addElement(1051, 4, colorType)
      .addElement(1051, 5, iconType)
      .addElement(539, 6, SearchRequestTypes.queryType)
      .addElement(548, 7, null)
      .addElement(539, 8, pointType)
      .addElement(548, 10, null);

    // Nested only by routeType under tag 8. It is a different descriptor from
    // RouteStepProtos.pointType.
    pointType
      .addElement(536, 1, null)
      .addElement(531, 2, null)
      .addElement(548, 3, null)
      .addElement(533, 4, null);

    // Nested by primaryType under tag 39 and by extensionType under tag 157.
    // OuterInnerProtos.extraType is a separate descriptor with different tags.
    extraType
      .addElement(548, 1, null)
      .addElement(548, 2, null);

    // Only tag 1 has a default, the boxed long 0. Tags 5 and 6 share code 547.
    countType
      .addElement(533, 1, Boxes.boxLong(0L))
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(547, 5, null)
      .addElement(547, 6, null);

    // The tags of this descriptor and those of hintType, trailerType, zoomType, planType, mapType
    // and scaleType never overlap. Those six are nested here under codes 1050 and 538, and each
    // one's lowest tag is its parent tag plus one: 12 then 13, 18 then 19, 90 then 91, 110 then
    // 111, 70 then 71, 141 then 142. Tags are also added out of order, for example 70 after 110
    // and 159 after 177. Tags 22 and 152 default to TRUE, and the other boolean defaults here are
    // FALSE.
    extensionType
      .addElement(286, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, RouteInfoTypes.routeType)
      .addElement(1060, 4, null)
      .addElement(548, 11, null)
      .addElement(1050, 12, hintType)
      .addElement(1050, 18, trailerType)
      .addElement(536, 22, ProtoBuf.TRUE)
      .addElement(548, 23, null)
      .addElement(548, 24, null)
      .addElement(538, 90, zoomType)
      .addElement(1051, 100, statType)
      .addElement(539, 101, DirectionsRequest.requestType)
      .addElement(548, 102, null)
      .addElement(538, 110, planType)
      .addElement(538, 70, mapType)
      .addElement(548, 117, null)
      .addElement(539, 118, labelType)
      .addElement(534, 119, null)
      .addElement(542, 120, null)
      .addElement(536, 123, ProtoBuf.FALSE)
      .addElement(548, 124, null)
      .addElement(536, 126, ProtoBuf.FALSE)
      .addElement(536, 149, ProtoBuf.FALSE)
      .addElement(536, 152, ProtoBuf.TRUE)
      .addElement(548, 139, null)
      .addElement(538, 141, scaleType)
      .addElement(548, 144, null)
      .addElement(539, 145, ProtoTypesSearch.searchTypeB)
      .addElement(548, 148, null)
      .addElement(548, 150, null)
      .addElement(539, 151, routeType)
      .addElement(539, 153, OuterInnerProtos.outerType)
      .addElement(539, 154, FeatureProtos.settingsType)
      .addElement(1051, 157, extraType)
      .addElement(1051, 158, countType)
      .addElement(548, 173, null)
      .addElement(548, 177, null)
      .addElement(548, 159, null)
      .addElement(1051, 169, EntryProtos.entryType)
      .addElement(536, 176, ProtoBuf.FALSE);

    hintType
      .addElement(292, 13, null)
      .addElement(1060, 14, null)
      .addElement(1060, 15, null)
      .addElement(292, 16, null);

    trailerType
      .addElement(292, 19, null)
      .addElement(292, 20, null);

    // Nested by extensionType under tag 90. It uses tags 91 to 96, nests rangeType under tag 94,
    // and tag 96 defaults to TRUE.
    zoomType
      .addElement(1060, 91, null)
      .addElement(548, 92, null)
      .addElement(548, 93, null)
      .addElement(539, 94, rangeType)
      .addElement(548, 95, null)
      .addElement(536, 96, ProtoBuf.TRUE);

    // Tag 131 defaults to 2400000. Tags 171 and 172 (the circles and groups: id and name) nest
    // ProtoTypesCore.coreTypeAB, not this class's summaryType; tag 156 (the leaderboard entries,
    // user id and name first) nests ProtoTypesCore.coreTypeAE.
    planType
      .addElement(275, 111, null)
      .addElement(292, 112, null)
      .addElement(531, 121, null)
      .addElement(533, 122, null)
      .addElement(548, 127, null)
      .addElement(286, 128, null)
      .addElement(280, 129, null)
      .addElement(531, 130, null)
      .addElement(531, 131, Boxes.boxLong(2400000L))
      .addElement(536, 132, ProtoBuf.FALSE)
      .addElement(536, 133, ProtoBuf.FALSE)
      .addElement(536, 134, ProtoBuf.FALSE)
      .addElement(1051, 156, ProtoTypesCore.coreTypeAE)
      .addElement(536, 166, ProtoBuf.FALSE)
      .addElement(536, 170, null)
      .addElement(548, 174, null)
      .addElement(1051, 171, ProtoTypesCore.coreTypeAB)
      .addElement(1051, 172, ProtoTypesCore.coreTypeAB)
      .addElement(548, 175, null)
      // Tags 180 to 184 are this build's own choice (see Friend's TAG_ constants).
      .addElement(536, 180, ProtoBuf.FALSE)
      .addElement(536, 181, ProtoBuf.FALSE)
      .addElement(548, 182, null)
      .addElement(536, 183, ProtoBuf.FALSE)
      .addElement(286, 184, null);

    // Nested by extensionType under tag 70. Tag 140 is added right after 71, and tag 168 nests
    // shapeType. Tag 160 has no default, while 164 and 165 default to FALSE.
    mapType
      .addElement(292, 71, null)
      .addElement(548, 140, null)
      .addElement(548, 72, null)
      .addElement(548, 73, null)
      .addElement(548, 115, null)
      .addElement(548, 116, null)
      .addElement(548, 155, null)
      .addElement(536, 160, null)
      .addElement(536, 164, ProtoBuf.FALSE)
      .addElement(536, 165, ProtoBuf.FALSE)
      .addElement(548, 167, null)
      .addElement(539, 168, shapeType);

    // Nests extensionType under tag 146, while extensionType nests this descriptor under tag 141,
    // so the two are mutually recursive. Tag 147 defaults to 0.
    scaleType
      .addElement(548, 142, null)
      .addElement(542, 143, null)
      .addElement(1051, 146, extensionType)
      .addElement(533, 147, Boxes.boxLong(0L));

    // Reached only through mapType tag 168.
    shapeType
      .addElement(530, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null);

    // Nested by primaryType under tag 55. It is a different descriptor from
    // HeaderBodyProtos.bodyType.
    bodyType
      .addElement(542, 1, null);
  }
}
