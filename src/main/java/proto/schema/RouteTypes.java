/*
 * Builds one route schema from scalar tags and four nested schemas taken from other classes, with
 * SearchType.groupType embedded at tag 8. RequestTypes and RequestEnvelopeTypes embed routeType,
 * so initializing either of them runs this block before theirs finishes.
 */
package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import protocol.types.CountType;
import protocol.types.EntityType;
import protocol.types.SearchType;

public class RouteTypes {

  public static final ProtoBufType routeType;

  static {
    // Tags 10 to 15 are unused. Reading CountType, EntityType, SearchType and
    // LocationInfoProtos fields here initialises those classes first.
    routeType = new ProtoBufType()
    .addElement(539, 1, CountType.type)
    .addElement(548, 2, null)
    .addElement(533, 3, null)
    .addElement(533, 4, null)
    .addElement(539, 5, EntityType.type)
    .addElement(548, 6, null)
    .addElement(536, 7, null)
    .addElement(1051, 8, SearchType.groupType)
    .addElement(548, 9, null)
    .addElement(275, 16, null)
    .addElement(542, 17, null)
    .addElement(533, 18, null)
    .addElement(533, 19, null)
    .addElement(533, 20, null)
    .addElement(533, 21, null)
    .addElement(539, 22, LocationInfoProtos.locationInfoType)
    .addElement(530, 23, null);
  }

}
