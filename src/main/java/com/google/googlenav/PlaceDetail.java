package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import app.proto.core.ProtoTypesCore;

/**
 * An offer that a place carries, laid out as ProtoTypesCore.coreTypeAN: field 1 is its title and
 * field 12 its id.
 */
public class PlaceDetail extends ProtoBuf {

  public PlaceDetail() {
    super(ProtoTypesCore.coreTypeAN);
  }
}
