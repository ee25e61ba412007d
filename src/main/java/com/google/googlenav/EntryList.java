/*
 * Holds one search's results for a waypoint as a single indexed Container sequence: Stop features
 * added locally come first, and features from a DataBlock source follow. Selection is kept as a
 * current index, the index before the last change, and a fetch-state byte that setSelectedIndex
 * moves between 0 and 1. SearchRequest fills the list: it sets hasMore, total and the layer,
 * replaces the id-name items, and appends Stops through addItem.
 */
package com.google.googlenav;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.LayerSpec;
import com.google.wireless.googlenav.proto.j2me.RouteInfoTypes;

import java.util.ArrayList;
import java.util.List;

public class EntryList
  implements Container
{
  private final List results = Lists.newArrayList();
  /**
   * Id-name pairs, which SearchRequest.readFrom clears and refills on each response.
   */
  final ArrayList items;
  directions.Waypoint destination;
  private LayerSpec layer;
  private directions.Waypoint origin;
  private String query;
  int total;
  boolean hasMore;
  private DataBlock source;
  private byte state;
  private int index;
  private int previousIndex;
  /** The travel mode that directions to an entry are asked in. */
  private int mode;

  public EntryList()
  {
    this.layer = LayerSpec.DEFAULT;
    this.items = Lists.newArrayList();
    // The no-argument form leaves index at 0, while the waypoint form sets it to -1 so that
    // nothing starts selected.
    this.previousIndex = -1;
  }

  public EntryList(directions.Waypoint origin, String query)
  {
    this();
    this.origin = origin;
    this.query = query;
    this.index = -1;
  }

  /**
   * Sets tag on proto to a lat/lng message with latitude in field 1 and longitude in field 2, both
   * in E6 units; SearchRequest uses tag 1 for the origin and tag 2 for the destination.
   */
  final void writeRoutePoint(ProtoBuf proto, geo.GeoPoint point, int tag)
  {
    ProtoBuf pointProto = new ProtoBuf(RouteInfoTypes.latLngType);
    pointProto.setInt(1, point.getLatitudeE6());
    pointProto.setInt(2, point.getLongitudeE6());
    proto.setProtoBuf(tag, pointProto);
  }

  @Override
  public void setSelectedIndex(int index)
  {
    // A negative index resets the fetch state to 0, and a non-negative index lifts 0 to 1 but
    // leaves any other state as it is.
    this.previousIndex = getSelectedIndex();
    this.index = index;
    if (index < 0)
      this.state = 0;
    else if (this.state == 0)
      this.state = 1;
  }

  @Override
  public int getSelectedIndex()
  {
    return this.index;
  }

  public int getPreviousIndex()
  {
    return this.previousIndex;
  }

  @Override
  public int getOrderedIndex(int index)
  {
    return index;
  }

  @Override
  public Feature getFeature(int index)
  {
    Feature feature = null;
    if (index >= 0)
    {
      if (index < this.results.size())
      {
        feature = (Feature)this.results.get(index);
      }
      else
      {
        // Indices past the local results continue into the data source
        int offset = index - this.results.size();
        // With 3 local results and 5 in the source, index 4 gives offset 1 and source item 1,
        // while index 8 gives offset 5 and null.
        if (offset < this.source.getCount())
          feature = this.source.getItem(offset);
      }
    }
    return feature;
  }

  @Override
  public int getFeatureCount()
  {
    // The source is read here without a check, so setDataSource must be called first.
    return this.results.size() + this.source.getCount();
  }

  @Override
  public byte getFetchState()
  {
    return this.state;
  }

  @Override
  public void setFetchState(byte state)
  {
    this.state = state;
  }

  @Override
  public Feature getSelectedFeature()
  {
    if ((this.state == 0) || (this.index == -1))
      return null;
    return getFeature(this.index);
  }

  public directions.Waypoint getOrigin()
  {
    return this.origin;
  }

  public int getMode()
  {
    return this.mode;
  }

  public directions.Waypoint getDestination()
  {
    return this.destination;
  }

  public boolean canAddMore()
  {
    // With hasMore set, 100 local results already make this false.
    return (this.hasMore) && (this.results.size() < 100);
  }

  public void addItem(Stop stop)
  {
    this.results.add(stop);
  }

  public int getTotal()
  {
    return this.total;
  }

  public String getQuery()
  {
    return this.query;
  }

  public void setQuery(String query)
  {
    this.query = query;
  }

  public ArrayList getItems()
  {
    return this.items;
  }

  public LayerSpec getLayer()
  {
    return this.layer;
  }

  public DataBlock getDataSource()
  {
    return this.source;
  }

  public void setDataSource(DataBlock source)
  {
    this.source = source;
  }

  public void reload()
  {
    this.source.reload();
  }

  public void setLayer(LayerSpec layer)
  {
    this.layer = layer;
  }

  public boolean isEmpty()
  {
    return this.results.isEmpty();
  }
}
