package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Holds protobufs that may contain user activity data.
 */
public class UserActivityProtos {
  /**
   * Plain holder; every field starts null and callers set them directly.
   */
  public ProtoBuf userProto;
  public ProtoBuf templateProto;
  public ProtoBuf reviewProto;
  public ProtoBuf photoProto;
  public ProtoBuf textProto;
}
