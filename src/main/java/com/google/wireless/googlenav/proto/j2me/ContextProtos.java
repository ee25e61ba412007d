package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ContextProtos {
  public static final ProtoBufType contextType = new ProtoBufType();
}
