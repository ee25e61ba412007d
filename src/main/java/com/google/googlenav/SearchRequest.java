/*
 * Sends a search around a waypoint and loads the reply into an EntryList. writeTo encodes the
 * origin, an optional destination, paging limits, filter ids and icon-cache state. readFrom sets
 * hasMore, total and the layer, replaces the id-name items, and appends one Stop per result. It
 * then marks the request ready under a lock, and awaitReady lets another thread block on that lock
 * until then. onComplete turns isActive off, so later waits return at once.
 */
package com.google.googlenav;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.common.util.CollectionUtil;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.NearbyTransitLayer;
import com.google.wireless.googlenav.proto.j2me.SearchRequestTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SearchRequest extends protocol.ProtocolRequest
{
  private boolean cancelled;
  private int[] filterIds;
  private List parsed;
  private volatile boolean ready;
  private Object lock = new Object();
  final EntryList entryList;
  private final directions.Waypoint owner;
  private final int maxItems;
  private final int pageSize;
  private final NearbyTransitLayer uiContext;
  private final boolean offline;
  private boolean partial;

  /**
   * The single-argument form sends page size 0 and no icon context, and it is the only form for
   * which isDefault is true.
   */
  public SearchRequest(directions.Waypoint owner)
  {
    this.entryList = new EntryList(owner, "");
    this.owner = owner;
    this.maxItems = 20000;
    this.pageSize = 0;
    this.uiContext = null;
    this.offline = true;
  }

  public SearchRequest(directions.Waypoint owner, String query, NearbyTransitLayer uiContext)
  {
    this.entryList = new EntryList(owner, query);
    this.owner = owner;
    this.maxItems = 20000;
    this.pageSize = 3;
    this.uiContext = uiContext;
    this.offline = false;
  }

  /**
   * This form reuses an existing EntryList and marks the request partial; readFrom appends Stops
   * without clearing, so results from successive requests build up in the same list.
   */
  public SearchRequest(EntryList entryList, directions.Waypoint owner, int maxItems, int pageSize, NearbyTransitLayer uiContext)
  {
    this.entryList = entryList;
    this.uiContext = uiContext;
    this.owner = owner;
    this.maxItems = maxItems;
    this.pageSize = pageSize;
    this.partial = true;
    this.offline = false;
  }

  public void setDestination(directions.Waypoint destination)
  {
    this.entryList.destination = destination;
  }

  public void setFilterIds(int[] filterIds)
  {
    this.filterIds = filterIds;
  }

  @Override
  public int getRequestType()
  {
    return 126;
  }

  @Override
  public void writeTo(DataOutput output)
    throws IOException
  {
    ProtoBuf request = new ProtoBuf(SearchRequestTypes.requestType);
    this.entryList.writeRoutePoint(request, this.owner.getPoint(), 1);
    // With a destination set, the page and item limits are fixed at 1000 each in place of pageSize
    // and maxItems.
    if (this.entryList.destination != null)
    {
      this.entryList.writeRoutePoint(request, this.entryList.destination.getPoint(), 2);
      request.setInt(5, 1000);
      request.setInt(3, 1000);
    }
    else
    {
      request.setInt(5, this.pageSize);
      request.setInt(3, this.maxItems);
    }
    request.setInt(9, 10);
    // Filter ids go out as repeated field 8 only when the array is non-empty.
    if (!CollectionUtil.isEmpty(this.filterIds))
      for (int id : this.filterIds)
        request.addInt(8, id);
    request.setProtoBuf(7, DownloadedIconCache.toProto(this.uiContext));
    request.outputWithSizeTo((OutputStream)output);
  }

  @Override
  public boolean readFrom(DataInput input)
    throws IOException
  {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(SearchRequestTypes.responseType, input);
    this.entryList.hasMore = ProtoBufUtil.getBool(response, 2);
    // total keeps its previous value when field 3 is absent.
    if (response.has(3))
      this.entryList.total = response.getInt(3);
    if (response.has(9))
      this.entryList.setLayer(new LayerSpec(response.getProtoBuf(9)));
    else
      this.entryList.setLayer(LayerSpec.DEFAULT);
    this.parsed = parseIdNames(response);
    HashMap idMap = indexById(this.parsed);
    // This only logs a warning; the results are still loaded.
    if (!matchesFilter(this.filterIds, this.parsed))
      log.Logger.warning("SearchRequest", "no result matches the filter ids");
    this.entryList.items.clear();
    this.entryList.items.addAll(this.parsed);
    if (this.uiContext != null)
      this.uiContext.updateFromProto(response.getProtoBuf(7), collectLongIds(response));
    int count = response.getCount(1);
    if (count != 0)
    {
      ProtoEntryProvider provider = new ProtoEntryProvider(response, null, null, idMap);
      for (int index = 0; index < count; index++)
      {
        ProtoBuf item = response.getProtoBuf(1, index);
        TipList tipList = new TipList(item, SearchRequestTypes.itemType, provider);
        tipList.setEnabled(true);
        tipList.setLoaded(true);
        this.entryList.addItem(new Stop(tipList));
      }
    }
    // The flag is set and waiters are woken under the same lock that awaitReady checks and waits
    // on, so a notify cannot be missed between that check and the wait.
    synchronized (this.lock)
    {
      this.ready = true;
      this.lock.notifyAll();
      return true;
    }
  }

  public boolean awaitReady(long timeout)
    throws InterruptedException
  {
    synchronized (this.lock)
    {
      // There is a single wait: a timeout of 0 waits until notified, and after a timeout or an
      // early wake the result is false if readFrom has not finished.
      if ((!this.ready) && isActive())
        this.lock.wait(timeout);
    }
    return this.ready;
  }

  List parseIdNames(ProtoBuf proto)
  {
    List idNames = Lists.newArrayList();
    int count = proto.getCount(8);
    for (int index = 0; index < count; index++)
    {
      ProtoBuf entry = proto.getProtoBuf(8, index);
      idNames.add(new IdNamePair(entry.getInt(1), entry.getString(2)));
    }
    return idNames;
  }

  /**
   * Duplicate ids keep the last pair, so ids 5 then 5 leave the second pair in the map.
   */
  HashMap indexById(List idNames)
  {
    HashMap idMap = Maps.newHashMap();
    for (IdNamePair pair : (List<IdNamePair>)idNames)
      idMap.put(pair.getId(), pair);
    return idMap;
  }

  // True when no filter is set or at least one returned id is among the filter ids
  private boolean matchesFilter(int[] filter, List idNames)
  {
    // For example, filter {1, 2} with returned ids {2, 7} leaves {2} and matches, while a non-null
    // empty filter never matches.
    boolean matches = true;
    if (filter != null)
    {
      Set wanted = Sets.newHashSet();
      for (int id : filter)
        wanted.add(id);
      Set found = Sets.newHashSet();
      for (IdNamePair pair : (List<IdNamePair>)idNames)
        found.add(pair.getId());
      found.retainAll(wanted);
      matches = !found.isEmpty();
    }
    return matches;
  }

  /**
   * Gathers the field-8 and field-9 longs of each field-6 entry, and the set drops duplicates.
   */
  private static Set collectLongIds(ProtoBuf proto)
  {
    Set ids = Sets.newHashSet();
    int count = proto.getCount(6);
    for (int index = 0; index < count; index++)
    {
      ProtoBuf entry = proto.getProtoBuf(6, index);
      if (entry.has(8))
        ids.add(entry.getLong(8));
      if (entry.has(9))
        ids.add(entry.getLong(9));
    }
    return ids;
  }

  @Override
  public synchronized void onComplete()
  {
    this.cancelled = true;
  }

  @Override
  public synchronized boolean isActive()
  {
    return !this.cancelled;
  }

  public boolean isPartial()
  {
    return this.partial;
  }

  public boolean isDefault()
  {
    return this.offline;
  }

  public EntryList getEntryList()
  {
    return this.entryList;
  }
}
