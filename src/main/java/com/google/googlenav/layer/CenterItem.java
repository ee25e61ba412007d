package com.google.googlenav.layer;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One item listed at a center point: the layer it belongs to and its id within that layer.
 */
public class CenterItem {
  private static final int LAYER_ID = 1;
  private static final int ID = 2;

  private final ProtoBuf proto;

  public CenterItem(ProtoBuf proto) {
    this.proto = proto;
  }

  public String getLayerId() {
    return proto.getString(LAYER_ID);
  }

  public String getId() {
    return proto.getString(ID);
  }
}
