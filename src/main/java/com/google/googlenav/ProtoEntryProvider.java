/*
 * Serves the TipLists built by SearchRequest: entries come from field 6 of a search response, and
 * id-name lookups come from a map keyed by id.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Map;

class ProtoEntryProvider
  implements ProtoSource
{
  private final ProtoBuf proto;
  private final TipList[] primary;
  private final TipList[] secondary;
  private final Map byId;

  public ProtoEntryProvider(ProtoBuf proto, TipList[] primary, TipList[] secondary, Map byId)
  {
    this.proto = proto;
    this.primary = primary;
    this.secondary = secondary;
    this.byId = byId;
  }

  @Override
  public ProtoBuf getEntry(int index)
  {
    // Indices at or past the field-6 count give null.
    if (index >= this.proto.getCount(6))
      return null;
    return this.proto.getProtoBuf(6, index);
  }

  @Override
  public IdNamePair getIdName(int id)
  {
    // The int is boxed to an Integer to match SearchRequest's keys, and an unknown id gives null.
    return (IdNamePair)this.byId.get(id);
  }
}
