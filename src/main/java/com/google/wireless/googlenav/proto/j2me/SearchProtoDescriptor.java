/*
 * Defines one four-element descriptor with no defaults. MainProtoTypes nests it under primaryType
 * tag 58 and summaryType tag 20, and it is a different object from MainProtoTypes.primaryType.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class SearchProtoDescriptor {
  public static final ProtoBufType primaryType = new ProtoBufType();

  static {
    primaryType
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(542, 3, null)
      .addElement(531, 4, null);
  }
}
