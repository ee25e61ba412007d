package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * What directions to a place are asked with: the place's directions attribute as it came, and the
 * travel mode.
 */
public class DirectionsPlaces {
  private ProtoBuf proto;
  private int mode;

  public static DirectionsPlaces fromProto(ProtoBuf proto) {
    DirectionsPlaces places = new DirectionsPlaces();
    places.proto = proto;
    return places;
  }

  public DirectionsPlaces withMode(int mode) {
    this.mode = mode;
    return this;
  }

  /** Takes over the attribute and the mode of the other. */
  public void set(DirectionsPlaces other) {
    proto = other.proto;
    mode = other.mode;
  }
}
