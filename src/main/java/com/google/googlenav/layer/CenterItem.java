package com.google.googlenav.layer;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One item listed at a center point, kept as the proto it was read from.
 */
public class CenterItem {
  private final ProtoBuf proto;

  public CenterItem(ProtoBuf proto) {
    this.proto = proto;
  }
}
