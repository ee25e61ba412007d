package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesRoute;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class J2meMessageTypes {
  public static final ProtoBufType FETCH_HISTORY_REQUEST = new ProtoBufType();
  public static final ProtoBufType FETCH_HISTORY_RESPONSE = new ProtoBufType();
  public static final ProtoBufType TOGGLE_HISTORY_REQUEST = new ProtoBufType();
  public static final ProtoBufType TOGGLE_HISTORY_RESPONSE = new ProtoBufType();

  static {
    FETCH_HISTORY_REQUEST
      .addElement(1051, 1, ProtoTypesRoute.routeTypeA);
    FETCH_HISTORY_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, ProtoTypesRoute.routeTypeC);
    TOGGLE_HISTORY_REQUEST
      .addElement(1051, 1, ProtoTypesRoute.routeTypeP);
    TOGGLE_HISTORY_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
