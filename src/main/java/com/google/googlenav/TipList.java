package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.GeoPoint;
import geo.PointCodec;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A transit station read from a search result: its name and place, its tips, the routes that
 * serve it and the stations it connects to. Connections are indexes into the entries that the
 * source shares among the stations of one response.
 */
public class TipList implements ProtoView {
  private static final int ID = 1;
  private static final int NAME = 2;
  private static final int LOCATION = 3;
  private static final int ADDRESS = 4;
  private static final int DETAILS = 5;
  private static final int TIP = 6;
  private static final int ROUTE = 7;
  private static final int CONNECTION = 8;
  private static final int LAST_UPDATED = 9;
  /**
   * The station's flags, of which any set one marks its row with an icon. The code names no tag
   * for them, so the number is this build's own choice, above every tag the code uses here.
   */
  private static final int FLAGS = 10;

  /**
   * The listener is told of a change at most once a minute, since the departures are shown in
   * whole minutes.
   */
  private static final long REFRESH_INTERVAL_MS = 60000L;

  private final ProtoBuf proto;
  private final ProtoBufType type;
  private final ProtoSource source;
  private final TransitRoute[] routes;
  private TipListListener listener;
  private long lastRefresh;
  private boolean enabled;
  private boolean loaded;
  /** Whether the user changed the station since it was read or last saved. */
  private boolean edited;
  /** Whether a save of the station's edits is on its way to the server. */
  private boolean pending;
  private boolean clearFirst;
  private boolean notify;

  public TipList(ProtoBuf proto, ProtoBufType type, ProtoSource source) {
    this.proto = proto;
    this.type = type;
    this.source = source;
    routes = new TransitRoute[proto.getCount(ROUTE)];
    for (int i = 0; i < routes.length; i++) {
      routes[i] = new TransitRoute(proto.getProtoBuf(ROUTE, i));
    }
    lastRefresh = System.currentTimeMillis();
  }

  public String getId() {
    return proto.getString(ID);
  }

  @Override
  public String getName() {
    return proto.getString(NAME);
  }

  /**
   * Null when the station has no location.
   */
  @Override
  public GeoPoint getLocation() {
    return proto.has(LOCATION) ? PointCodec.readLatLng(proto.getProtoBuf(LOCATION)) : null;
  }

  /**
   * A station can be shown on the map only when it has a location.
   */
  public boolean allowsShowMap() {
    return getLocation() != null;
  }

  public String getAddress() {
    return proto.getString(ADDRESS);
  }

  @Override
  public String getDetails() {
    return proto.getString(DETAILS);
  }

  public String getLastUpdated() {
    return proto.getString(LAST_UPDATED);
  }

  public int getFlags() {
    return proto.has(FLAGS) ? proto.getInt(FLAGS) : 0;
  }

  /**
   * The ids of the icons of the routes that serve the station, in route order, each once; routes
   * without an icon of their own add none.
   */
  public Set getPhotoIds() {
    Set ids = new LinkedHashSet();
    for (int i = 0; i < routes.length; i++) {
      if (routes[i].getIconId() != 0L) {
        ids.add(Long.valueOf(routes[i].getIconId()));
      }
    }
    return ids;
  }

  public int getTipCount() {
    return proto.getCount(TIP);
  }

  public Tip getTip(int index) {
    return new Tip(proto.getProtoBuf(TIP, index));
  }

  public int getTransitRouteCount() {
    return routes.length;
  }

  public TransitRoute getTransitRoute(int index) {
    return routes[index];
  }

  /**
   * The route whose next time comes first, counting only realtime times when realtimeOnly is set;
   * null when no route has one.
   */
  public TransitRoute getTransitRoute(boolean realtimeOnly) {
    TransitRoute next = null;
    long nextTime = Long.MAX_VALUE;
    for (int i = 0; i < routes.length; i++) {
      long time = routes[i].getDepartureTime(realtimeOnly);
      if (time < nextTime) {
        next = routes[i];
        nextTime = time;
      }
    }
    return next;
  }

  public int getConnectionCount() {
    return proto.getCount(CONNECTION);
  }

  /**
   * The connected station, read from the source's entry at the index that this station keeps.
   */
  public TipList getConnection(int index) {
    return new TipList(source.getEntry(proto.getInt(CONNECTION, index)), type, source);
  }

  public void setListener(TipListListener listener) {
    this.listener = listener;
  }

  /**
   * Tells the listener of a change once a minute has passed since the last one.
   */
  public void refresh() {
    long now = System.currentTimeMillis();
    if (listener != null && now - lastRefresh >= REFRESH_INTERVAL_MS) {
      lastRefresh = now;
      listener.onChanged();
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  /** Whether the station holds edits that are not saved yet, nor on their way. */
  public boolean hasChanges() {
    return edited && !pending;
  }

  public void setEdited(boolean edited) {
    this.edited = edited;
  }

  public void setPending(boolean pending) {
    this.pending = pending;
  }

  /** Whether the station's old contents go before new ones come. */
  public void setClearFirst(boolean clearFirst) {
    this.clearFirst = clearFirst;
  }

  /** Whether the station's listener is told when new contents come. */
  public void setNotify(boolean notify) {
    this.notify = notify;
  }

  /** The station as it is sent to the server when its edits are saved. */
  public byte[] toByteArray() {
    return proto.toByteArray();
  }
}
