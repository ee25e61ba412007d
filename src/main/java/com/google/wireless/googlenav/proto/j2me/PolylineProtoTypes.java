package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PolylineProtoTypes {
  public static final ProtoBufType POLYLINE = new ProtoBufType();
}
