/*
 * Builds a route tree in a static block: rootType nests routeType, routeType nests stepType and
 * labelType, stepType nests pointType, and labelType nests detailType. routeType and labelType
 * also nest RouteInfoTypes.viewType. pointType, labelType and detailType share names with
 * descriptors in MainProtoTypes and DetailProtos but are separate objects.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class RouteStepProtos {
  public static final ProtoBufType rootType = new ProtoBufType();
  public static final ProtoBufType routeType = new ProtoBufType();
  public static final ProtoBufType stepType = new ProtoBufType();
  public static final ProtoBufType pointType = new ProtoBufType();
  public static final ProtoBufType labelType = new ProtoBufType();
  public static final ProtoBufType detailType = new ProtoBufType();

  static {
    rootType
      .addElement(1051, 1, routeType)
      .addElement(1054, 2, null);

    // Tag 2 defaults to 1 and tag 8 to FALSE. Tags 1, 3 and 4 have no default.
    routeType
      .addElement(533, 1, null)
      .addElement(533, 2, Boxes.boxLong(1L))
      .addElement(548, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 5, RouteInfoTypes.viewType)
      .addElement(539, 6, stepType)
      .addElement(539, 7, labelType)
      .addElement(536, 8, ProtoBuf.FALSE);

    stepType
      .addElement(533, 1, null)
      .addElement(1051, 2, pointType);

    // Defaults are 1 for tag 1, 1 for tag 2 and 2 for tag 3. Tags 4 and 5 have none.
    pointType
      .addElement(542, 1, Boxes.boxLong(1L))
      .addElement(533, 2, Boxes.boxLong(1L))
      .addElement(533, 3, Boxes.boxLong(2L))
      .addElement(533, 4, null)
      .addElement(533, 5, null);

    // Tag 6 nests detailType, completing the branch from routeType under tag 7.
    labelType
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(539, 4, RouteInfoTypes.viewType)
      .addElement(542, 5, null)
      .addElement(1051, 6, detailType);

    // The three boolean elements, at tags 2, 3 and 6, all default to FALSE.
    detailType
      .addElement(548, 1, null)
      .addElement(536, 2, ProtoBuf.FALSE)
      .addElement(536, 3, ProtoBuf.FALSE)
      .addElement(548, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, ProtoBuf.FALSE);
  }
}
