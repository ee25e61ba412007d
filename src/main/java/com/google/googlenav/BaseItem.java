package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;
import geo.PointCodec;

/**
 * An item of a place's top reviews, kept as the proto it came in; its label is string field 2.
 */
public class BaseItem {
  /**
   * Fields of the item for the line under its label and for where it lies. The code names no tags
   * for them, so the numbers are this build's own choice, above the label's.
   */
  private static final int SUBTITLE = 3;
  private static final int LOCATION = 4;

  public final ProtoBuf proto;

  /**
   * Where the item lies; null when it has no location.
   */
  public final GeoPoint destination;

  private BaseItem(ProtoBuf proto) {
    this.proto = proto;
    destination = proto != null && proto.has(LOCATION)
        ? PointCodec.readLatLng(proto.getProtoBuf(LOCATION)) : null;
  }

  public static BaseItem fromProto(ProtoBuf proto) {
    return new BaseItem(proto);
  }

  /**
   * The line under the item's label; null when it has none.
   */
  public String getSubtitle() {
    return proto != null && proto.has(SUBTITLE) ? proto.getString(SUBTITLE) : null;
  }
}
