package com.google.googlenav;

import log.UserEventReporter;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.LayerRecord;
import util.StringUtil;
import directions.TrafficLevel;
import geo.GeoPoint;
import geo.PolylineOverlay;

/**
 * A transit feature picked on the map or in a station view: its type key, title, location and
 * address, and the kind of request that shows it.
 */
public class TransitLine extends com.google.googlenav.Place {
  private final String typeKey;
  private final String title;
  private final GeoPoint location;
  private final String address;
  private byte requestType;

  public TransitLine(String typeKey, String title, GeoPoint location, String address) {
    super(location, title, address, null, null, (byte) 0);
    this.typeKey = typeKey;
    this.title = title;
    this.location = location;
    this.address = address;
  }

  public void setRequestType(byte requestType) {
    this.requestType = requestType;
  }

  /** The index of the layer item whose icon marks the line; -1 while it has none. */
  private int lineIndex = -1;
  private boolean selected;

  /** Every caller casts a place to TransitLine only when this is true. */
  @Override
  public boolean isTransit() {
    return true;
  }

  public String getLineName() {
    return title;
  }

  /** The feature's description, which the constructor takes as its last argument. */
  public String getDescription() {
    return address;
  }

  /** The kind of feature the line was picked as, which an open is logged with. */
  public String getRouteId() {
    return typeKey;
  }

  /** The log label of the line: its name and id, as a search layer logs a line. */
  public String getLogLabel() {
    return UserEventReporter.joinFields(new String[] {"l=" + title, "i=" + getId()});
  }

  public int getLineIndex() {
    return lineIndex;
  }

  /** One for a stop, which its layer's icon at lineIndex marks; a line has none. */
  @Override
  public int getIconCount() {
    return lineIndex != -1 ? 1 : 0;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Field of the line's proto with the departure times at the stop, as shown text. The code names
   * no tag for it, so the number is this build's own choice, above every tag a place proto is
   * given elsewhere (up to 252).
   */
  private static final int TIMES = 300;

  /**
   * A line read from a placemark of a layer's data; its key is the placemark's id, and the proto
   * stays with it as a place's does.
   */
  public TransitLine(ProtoBuf proto) {
    super(proto);
    typeKey = getId();
    title = getTitle();
    location = getLocation();
    address = getAddressLine1();
    lineIndex = proto.has(ICON_INDEX) ? proto.getInt(ICON_INDEX) : -1;
  }

  /**
   * The name of the layer that holds the line's stops: the tile server sends their placemarks
   * under the line's id.
   */
  public String getLines() {
    return getId();
  }

  /** The departure times at the stop; null when the line's proto has none. */
  public String getTimes() {
    ProtoBuf proto = getProto();
    return proto != null && proto.has(TIMES) ? proto.getString(TIMES) : null;
  }

  public boolean hasDetails() {
    return !StringUtil.isEmpty(getDetails());
  }

  /**
   * Fields of the line's proto with the further points of its path after its location (each a
   * point as a place's location is, in 1E-7 degrees), and for a road the speed on it and its
   * usual speed, in km/h. The code names no tags for them either; the numbers follow TIMES.
   */
  private static final int PATH = 301;
  private static final int SPEED = 302;
  private static final int USUAL_SPEED = 303;
  /** Field of a placemark with the index of its icon among its layer's items; likewise. */
  private static final int ICON_INDEX = 304;

  /** The colors of a road's traffic, green, yellow and red, and of a transit line. */
  private static final int[] TRAFFIC_COLORS = {0xff30a040, 0xfff0b000, 0xffd02020};
  private static final int LINE_COLOR = 0xff3060c0;

  /**
   * The line as its layer lays it over the map, from its location along its path: a road in the
   * color of its traffic, by how far its speed falls below its usual speed (a road at a standstill
   * is red), anything else in the transit line's color; null for a placemark of one point.
   */
  public LayerRecord getRecord() {
    ProtoBuf proto = getProto();
    if (location == null || proto == null || proto.getCount(PATH) == 0) {
      return null;
    }
    GeoPoint[] path = new GeoPoint[proto.getCount(PATH) + 1];
    path[0] = location;
    for (int i = 1; i < path.length; i++) {
      ProtoBuf point = proto.getProtoBuf(PATH, i - 1);
      path[i] = new GeoPoint(point.getInt(1) / 10, point.getInt(2) / 10);
    }
    int color = LINE_COLOR;
    if (proto.has(SPEED)) {
      int speed = proto.getInt(SPEED);
      // The delay on the road against the time at its usual speed is usual / speed - 1.
      TrafficLevel level = TrafficLevel.classify(proto.getInt(USUAL_SPEED) - speed, speed);
      color = TRAFFIC_COLORS[Math.min(level.ordinal(), TrafficLevel.RED.ordinal())];
    }
    return new PolylineOverlay(path, color, 5);
  }
}
