package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * An item of a place's top reviews, kept as the proto it came in; its label is string field 2.
 */
public class BaseItem {
  public final ProtoBuf proto;

  private BaseItem(ProtoBuf proto) {
    this.proto = proto;
  }

  public static BaseItem fromProto(ProtoBuf proto) {
    return new BaseItem(proto);
  }
}
