package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import app.proto.core.ProtoTypesCore;

/**
 * An offer that a place carries, laid out as ProtoTypesCore.coreTypeAN: field 1 is its id, 2 its
 * title and 12 its namespace.
 */
public class PlaceDetail extends ProtoBuf {

  public PlaceDetail() {
    super(ProtoTypesCore.coreTypeAN);
  }
}
