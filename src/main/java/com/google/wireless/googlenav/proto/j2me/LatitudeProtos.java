package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LatitudeProtos {
  public static final ProtoBufType PROFILES_REQUEST = new ProtoBufType();
  public static final ProtoBufType PROFILES_RESPONSE = new ProtoBufType();
  public static final ProtoBufType FRIEND_LIST_REQUEST = new ProtoBufType();
  public static final ProtoBufType FRIEND_LIST_RESPONSE = new ProtoBufType();
  public static final ProtoBufType REPORT_REQUEST = new ProtoBufType();
  public static final ProtoBufType REPORT_RESPONSE = new ProtoBufType();

  static {
    PROFILES_REQUEST
      .addElement(1043, 1, null);
    PROFILES_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(1051, 3, null);
    FRIEND_LIST_REQUEST
      .addElement(539, 1, ProtoTypesCore.coreTypeAJ);
    FRIEND_LIST_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(1051, 3, null)
      .addElement(1051, 4, null);
    REPORT_REQUEST
      .addElement(539, 1, LocationProtos.LOCATION)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(536, 4, null)
      .addElement(531, 5, null)
      .addElement(533, 7, null)
      .addElement(536, 8, null)
      .addElement(539, 9, null)
      .addElement(536, 10, null)
      .addElement(531, 11, null)
      .addElement(539, 13, null)
      .addElement(530, 14, null)
      .addElement(530, 15, null)
      .addElement(529, 16, null)
      .addElement(539, 17, null)
      .addElement(533, 18, null)
      .addElement(536, 19, null)
      .addElement(536, 20, null);
    REPORT_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(533, 3, null);
  }
}
