package com.google.googlenav.layer;

import com.google.googlenav.ItemLabel;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import image.BitmapSource;

import model.Callback;

/**
 * Describes the content of a layer: its name, the title shown for it, its icons and which of
 * them is the default, and whether it is visible or hidden from the layer lists.
 */
public class LayerSpec {
  /*
   * The layout SearchLayer.buildRouteLayer writes: 1 name, 2 title, 3 the title again, 5 the
   * default index, 16 the live flag, 17 the bounds, 23 the trace controls.
   */
  private static final int NAME = 1;
  private static final int TITLE = 2;
  private static final int DEFAULT_INDEX = 5;
  private static final int LIVE = 16;
  /*
   * The code names no tags for the layer's id, load state, lock, visibility and opacity; these are
   * this build's own choice, above every tag that a layer proto is given elsewhere (up to 23).
   */
  private static final int ID = 24;
  private static final int STATE = 25;
  private static final int LOCKED = 26;
  private static final int VISIBLE = 27;
  private static final int HIDDEN = 28;
  private static final int OPAQUE = 29;
  /* Nor for the zoom range where the layer shows; likewise this build's own choice. */
  private static final int MIN_ZOOM = 30;
  private static final int MAX_ZOOM = 31;
  /* Nor for the address of the layer's own page; likewise this build's own choice. */
  private static final int URL = 32;
  /* Nor for the images of the layer's items, which its placemarks name by index; likewise. */
  private static final int ICONS = 33;

  /**
   * The spec of results that name no layer of their own.
   */
  public static final LayerSpec DEFAULT = new LayerSpec("");

  private final String name;
  private final String title;
  private final BitmapSource[] icons;
  /** The images that a spec read from a proto had its icons from, to write them back. */
  private final byte[][] iconData;
  private final int defaultIndex;
  private final boolean visible;
  private final boolean hidden;
  /** The server's id of the layer; -1 for a spec built by the client. */
  private final long id;
  /** The load state the server gave the layer; 2 while its content is not ready. */
  private final int state;
  private final boolean locked;
  /** Whether the layer's content follows the map: its lines come from the tile server. */
  private final boolean live;
  /** Whether the layer covers the map below it, so the map's own commands don't apply. */
  private final boolean opaque;
  /** The zoom range where the layer shows; a spec that names none shows at every zoom. */
  private final int minZoom;
  private final int maxZoom;
  /** The address of the layer's own page; null for a layer without one. */
  private final String url;
  /** The placemark data that the tile server sent last for the layer; null until some comes. */
  private ProtoBuf[] data;
  /** The query naming the item that the layer selects once added; null for none. */
  private String query;

  public LayerSpec(String name) {
    this(name, null, new BitmapSource[0], 0);
  }

  /**
   * A spec built by the client is neither visible nor hidden until a response says so.
   */
  public LayerSpec(String name, String title, BitmapSource[] icons, int defaultIndex) {
    this.name = name;
    this.title = title;
    this.icons = icons;
    iconData = new byte[0][];
    this.defaultIndex = defaultIndex;
    visible = false;
    hidden = false;
    id = -1L;
    state = 0;
    locked = false;
    live = false;
    opaque = false;
    minZoom = 0;
    maxZoom = Integer.MAX_VALUE;
    url = null;
  }

  public LayerSpec(ProtoBuf proto) {
    name = proto.getString(NAME);
    title = proto.getString(TITLE);
    iconData = new byte[proto.getCount(ICONS)][];
    icons = new BitmapSource[iconData.length];
    for (int i = 0; i < icons.length; i++) {
      iconData[i] = proto.getBytes(ICONS, i);
      icons[i] = (BitmapSource) Config.getInstance().getGlyphFactory()
          .decodeGlyph(iconData[i], 0, iconData[i].length);
    }
    defaultIndex = proto.has(DEFAULT_INDEX) ? proto.getInt(DEFAULT_INDEX) : 0;
    visible = proto.has(VISIBLE) && proto.getBool(VISIBLE);
    hidden = proto.has(HIDDEN) && proto.getBool(HIDDEN);
    id = proto.has(ID) ? proto.getLong(ID) : -1L;
    state = proto.has(STATE) ? proto.getInt(STATE) : 0;
    locked = proto.has(LOCKED) && proto.getBool(LOCKED);
    live = proto.has(LIVE) && proto.getBool(LIVE);
    opaque = proto.has(OPAQUE) && proto.getBool(OPAQUE);
    minZoom = proto.has(MIN_ZOOM) ? proto.getInt(MIN_ZOOM) : 0;
    maxZoom = proto.has(MAX_ZOOM) ? proto.getInt(MAX_ZOOM) : Integer.MAX_VALUE;
    url = proto.has(URL) ? proto.getString(URL) : null;
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public int getDefaultIndex() {
    return defaultIndex;
  }

  /**
   * The icon at index as a label anchored at its center, or null when the spec has no such icon.
   */
  public ItemLabel getItem(int index) {
    return index >= 0 && index < icons.length && icons[index] != null
        ? ItemLabel.centered(icons[index]) : null;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isHidden() {
    return hidden;
  }

  public long getId() {
    return id;
  }

  public int getState() {
    return state;
  }

  /** Whether the layer may not be changed or removed by the user. */
  public boolean isLocked() {
    return locked;
  }

  public boolean isLive() {
    return live;
  }

  public boolean isOpaque() {
    return opaque;
  }

  /** Whether the zoom level lies in the layer's zoom range. */
  public boolean isVisibleAt(int zoom) {
    return zoom >= minZoom && zoom <= maxZoom;
  }

  public ProtoBuf[] getData() {
    return data;
  }

  public void setData(ProtoBuf[] data) {
    this.data = data;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  /** The item that the query names, or null when there is no query or it names no item. */
  public Callback getSelection() {
    if (query == null) {
      return null;
    }
    try {
      return Callback.parse(query);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * The spec in the layout that {@link #LayerSpec(ProtoBuf)} reads.
   */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setString(NAME, name);
    if (title != null) {
      proto.setString(TITLE, title);
    }
    proto.setInt(DEFAULT_INDEX, defaultIndex);
    proto.setBool(VISIBLE, visible);
    proto.setBool(HIDDEN, hidden);
    if (id != -1L) {
      proto.setLong(ID, id);
    }
    proto.setInt(STATE, state);
    proto.setBool(LOCKED, locked);
    proto.setBool(LIVE, live);
    proto.setBool(OPAQUE, opaque);
    proto.setInt(MIN_ZOOM, minZoom);
    proto.setInt(MAX_ZOOM, maxZoom);
    if (url != null) {
      proto.setString(URL, url);
    }
    for (int i = 0; i < iconData.length; i++) {
      proto.addBytes(ICONS, iconData[i]);
    }
    return proto;
  }
}
