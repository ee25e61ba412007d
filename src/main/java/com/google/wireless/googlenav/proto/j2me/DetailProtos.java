/*
 * Builds three protocol buffer message descriptors and shares them as constants. The field
 * initializers create each ProtoBufType, and the static block then fills in its elements once,
 * when the class initializes. wrapperType nests detailType and headType nests RenderMode.modeType,
 * so the three form a small tree.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class DetailProtos {
  public static final ProtoBufType headType = new ProtoBufType();
  public static final ProtoBufType wrapperType = new ProtoBufType();
  public static final ProtoBufType detailType = new ProtoBufType();

  static {
    headType
      .addElement(534, 2, null)
      .addElement(292, 4, null)
      .addElement(539, 8, RenderMode.modeType)
      .addElement(548, 9, null);

    // detailType is passed here while its own elements are still added further down the same
    // block; the reference is to the object the field initializer already created.
    wrapperType
      .addElement(1050, 1, detailType);

    detailType
      .addElement(292, 2, null)
      .addElement(277, 3, null)
      .addElement(278, 4, null)
      .addElement(547, 6, null)
      .addElement(292, 7, null);
  }

}
