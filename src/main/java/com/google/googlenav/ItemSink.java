package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Takes the fields of an event that a layer logs about one of its items: the layer fills in what
 * it knows of its result and the item (see SearchLayer.fillEvent).
 */
public interface ItemSink {

  /** The viewport of the result: its center, span and zoom as a point proto. */
  void setViewport(ProtoBuf viewport);

  void setQuery(String query);

  void setTitle(String title);

  void setLocationQuery(String locationQuery);

  /** The id of the item, or of the layer when the layer is live. */
  void setId(String id);

  void setAction(int action);

  /** Marks an event whose result came without layer info. */
  void setDefault(boolean isDefault);

  /** The number of refinements that the result offered. */
  void setCount(Integer count);

  /** The result's counts, joined as log fields. */
  void setStats(String stats);

  /** Marks an event about a live layer rather than one of its items. */
  void setLayer(boolean isLayer);
}
