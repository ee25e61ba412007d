package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import proto.ProtoTypesFriend;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypesLatitude {
  public static final ProtoBufType addToCirclesRequest = new ProtoBufType();
  public static final ProtoBufType addToCirclesResponse = new ProtoBufType();
  public static final ProtoBufType friendListRequest = new ProtoBufType();
  public static final ProtoBufType friendListResponse = new ProtoBufType();
  public static final ProtoBufType protoResultRequest = new ProtoBufType();
  public static final ProtoBufType protoResultResponse = new ProtoBufType();
  public static final ProtoBufType setPreferencesRequest = new ProtoBufType();
  public static final ProtoBufType setPreferencesResponse = new ProtoBufType();

  static {
    addToCirclesRequest
      .addElement(539, 1, ProtoTypesFriend.friendRequest);
    addToCirclesResponse
      .addElement(533, 1, null)
      .addElement(539, 2, null);
    friendListRequest
      .addElement(539, 1, ProtoTypesFriend.friendList);
    friendListResponse
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null);
    protoResultRequest
      .addElement(539, 1, ProtoTypesCore.coreTypeAF);
    protoResultResponse
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null);
    setPreferencesRequest
      .addElement(539, 1, ProtoTypesCore.coreTypeD);
    setPreferencesResponse
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
