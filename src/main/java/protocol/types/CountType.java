/*
 * Declares a layout with tags 1 and 2 of one element type and a nested SharedProtoTypes message at
 * tag 15.
 */
package protocol.types;

import shared.SharedProtoTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class CountType {

  public static final ProtoBufType type = new ProtoBufType()
      .addElement(279, 1, null)
      .addElement(279, 2, null)
      .addElement(539, 15, SharedProtoTypes.type);
    
}
