/*
 * Nests LocationType at tag 3, StatusType at 5, DetailType at 6 and SharedProtoTypes at 15,
 * alongside plain tags 1 and 4.
 */
package protocol.types;

import shared.SharedProtoTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class EntityInfoType {

  public static final ProtoBufType type = new ProtoBufType()
      .addElement(542, 1, null)
      .addElement(1051, 3, LocationType.type)
      .addElement(533, 4, null)
      .addElement(539, 5, StatusType.type)
      .addElement(539, 6, DetailType.type)
      .addElement(539, 15, SharedProtoTypes.type);

}
