package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LayerProto {
  public static final ProtoBufType SAVED_LAYERS = new ProtoBufType();
  public static final ProtoBufType LAYER = new ProtoBufType();
}
