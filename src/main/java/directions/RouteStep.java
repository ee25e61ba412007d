package directions;

import app.core.ProtoConverter;
import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import geometry.Bounds;

/**
 * One leg of a route, read from a line segment proto of the directions
 * response. The proto is kept, so writing the route back writes the leg as it
 * was read.
 */
public class RouteStep {
  /** Line segment field: the kind of the leg (4 is the arrival). */
  static final int KIND = 1;
  /** Line segment field: distance of the leg in meters (tag chosen, not known from the code). */
  static final int DISTANCE = 2;
  /** Line segment field: duration of the leg in seconds (tag chosen, not known from the code). */
  static final int DURATION = 3;
  /** Line segment field: traffic delay of the leg in seconds (tag chosen, not known from the code). */
  static final int DELAY = 4;
  /** Line segment field: index of the leg's first point in the route's points. */
  static final int POINT_INDEX = 5;
  /** Line segment field: the name of the leg. */
  static final int NAME = 7;
  /** Line segment field: name where the leg starts (tag chosen, not known from the code). */
  static final int START_NAME = 8;
  /** Line segment field: name where the leg ends (tag chosen, not known from the code). */
  static final int END_NAME = 9;
  /** Line segment field: true if the leg yields no step (tag chosen, not known from the code). */
  static final int EXCLUDED = 11;
  /** Line segment field: where a transit leg heads (tag chosen, not known from the code). */
  static final int HEADSIGN = 12;
  /** Line segment field: the time value of the leg (tag chosen, not known from the code). */
  static final int TIME = 13;
  /** Line segment field: departure time proto (tag chosen, not known from the code). */
  static final int DEPARTURE_TIME = 14;
  /** Line segment field: arrival time proto (tag chosen, not known from the code). */
  static final int ARRIVAL_TIME = 15;
  /** Line segment field: point proto where the leg sets out (tag chosen, not known from the code). */
  static final int ORIGIN = 16;
  /**
   * Line segment field: point proto where the leg arrives. The code names no tag for it, and 17
   * holds the indexes of the leg's link features (WebLinkPicker), so 36 is this build's own choice.
   */
  static final int DESTINATION = 36;
  /** Line segment field: the stops on the way, repeated (tag chosen, not known from the code). */
  static final int STOPS = 18;
  /** Line segment field: the transit line details (tag chosen, not known from the code). */
  static final int TRANSIT_DETAILS = 19;
  /** Line segment field: the label of the leg (tag chosen, not known from the code). */
  static final int LABEL = 20;
  /**
   * Line segment field: the street view panorama at the leg's start. The code names no tag for
   * it, so 30 is this build's own choice, above every tag used on a line segment (up to 25).
   */
  static final int PANO_ID = 30;
  /*
   * Line segment fields that the code names no tag for either, so 31-33 are this build's own
   * choice, above every tag used on a line segment: the agency that runs the leg, the duration
   * that goes with the departure time (as the leg's duration goes with the arrival), and the
   * labels of the leg (each a transit station label message).
   */
  static final int PROVIDER = 31;
  static final int SECONDARY_DURATION = 32;
  static final int LABELS = 33;
  /**
   * Line segment field: the instructions that head the leg's description. The code names no tag
   * for it, so 34 is this build's own choice, above every tag used on a line segment.
   */
  static final int INSTRUCTIONS = 34;
  /**
   * Line segment field: the index of the leg's label among the route labels of the response. The
   * code names no tag for it, so 35 is this build's own choice, above every tag used on a line
   * segment.
   */
  static final int ROUTE_LABEL_INDEX = 35;
  /**
   * Line segment field: the time a walk leg takes in seconds, which the route cards add up over
   * walks in a row apart from the leg's duration. The code names no tag for it, so 37 is this
   * build's own choice, above every tag used on a line segment.
   */
  static final int WALKING_TIME = 37;
  /** Transit details field: the name of the line, the field that TimedSegment reads as well. */
  private static final int TRANSIT_LINE_NAME = 1;
  /** Transit details field: the icon of the line, the field that TimedSegment reads as well. */
  private static final int TRANSIT_ICON_ID = 4;

  private final ProtoBuf proto;

  /** The point where the leg starts; set by the route once its points are read. */
  private GeoPoint point;

  /** The bounds the leg lies in, or null when the leg has none. */
  private Bounds bounds;

  /** True while the stops on the way are shown, so views built again show them the same. */
  private boolean expanded;

  /**
   * @param proto the line segment proto of this leg.
   */
  public RouteStep(ProtoBuf proto) {
    this.proto = proto;
  }

  /** An empty leg, whose values are set one by one, as the route cards' merged walks are. */
  public RouteStep() {
    this(new ProtoBuf(null));
  }

  public ProtoBuf getProto() {
    return proto;
  }

  public int getKind() {
    return ProtoBufUtil.getInt(proto, KIND);
  }

  public void setType(int kind) {
    proto.setInt(KIND, kind);
  }

  public int getPointIndex() {
    return ProtoBufUtil.getInt(proto, POINT_INDEX);
  }

  /**
   * Sets the index of the leg's first point; written to the proto, so the
   * route writes the index it uses.
   */
  public void setPointIndex(int index) {
    proto.setInt(POINT_INDEX, index);
  }

  public GeoPoint getPoint() {
    return point;
  }

  public void setPoint(GeoPoint point) {
    this.point = point;
  }

  public Bounds getBounds() {
    return bounds;
  }

  public String getName() {
    return ProtoBufUtil.getString(proto, NAME);
  }

  public void setName(String name) {
    proto.setString(NAME, name);
  }

  /** @return the street view panorama at the leg's start, or null when the leg has none. */
  public String getPanoId() {
    return ProtoBufUtil.getString(proto, PANO_ID);
  }

  public String getStartName() {
    return ProtoBufUtil.getString(proto, START_NAME);
  }

  public String getEndName() {
    return ProtoBufUtil.getString(proto, END_NAME);
  }

  /**
   * @return true unless the leg is marked as yielding no step.
   */
  public boolean isIncluded() {
    return !ProtoBufUtil.getBool(proto, EXCLUDED);
  }

  /** @return the distance of the leg in meters, 0 when unknown. */
  public int getDistance() {
    return ProtoBufUtil.getInt(proto, DISTANCE);
  }

  public void setDistance(int meters) {
    proto.setInt(DISTANCE, meters);
  }

  /** @return the time the leg takes on foot in seconds, 0 when unknown. */
  public int getWalkingTime() {
    return ProtoBufUtil.getInt(proto, WALKING_TIME);
  }

  public void setWalkingTime(int seconds) {
    proto.setInt(WALKING_TIME, seconds);
  }

  public boolean hasDuration() {
    return proto.has(DURATION);
  }

  /** @return the duration of the leg in seconds, 0 when unknown. */
  public int getDuration() {
    return ProtoBufUtil.getInt(proto, DURATION);
  }

  public void setDuration(int seconds) {
    proto.setInt(DURATION, seconds);
  }

  /** @return the agency that runs the leg, or null when unknown. */
  public String getProvider() {
    return ProtoBufUtil.getString(proto, PROVIDER);
  }

  public boolean hasSecondaryDuration() {
    return proto.has(SECONDARY_DURATION);
  }

  /** @return the duration in seconds that goes with the departure time, 0 when unknown. */
  public int getSecondaryDuration() {
    return ProtoBufUtil.getInt(proto, SECONDARY_DURATION);
  }

  /** @return the labels of the leg, in order; empty when there are none. */
  public RouteLabel[] getLabels() {
    ProtoBuf[] protos = ProtoBufUtil.getProtoBufs(proto, LABELS);
    RouteLabel[] labels = new RouteLabel[protos.length];
    for (int i = 0; i < protos.length; i++) {
      labels[i] = new RouteLabel(null, ProtoBufUtil.getRepeatedString(protos[i], 1, 0),
          ProtoBufUtil.getRepeatedString(protos[i], 2, 0),
          ProtoBufUtil.getRepeatedString(protos[i], 3, 0));
    }
    return labels;
  }

  /** @return the traffic delay of the leg in seconds, 0 when unknown. */
  public int getDelay() {
    return ProtoBufUtil.getInt(proto, DELAY);
  }

  public long getDurationMillis() {
    return getDuration() * 1000L;
  }

  public String getHeadsign() {
    return ProtoBufUtil.getString(proto, HEADSIGN);
  }

  public long getTime() {
    return ProtoBufUtil.getLong(proto, TIME);
  }

  public String getLabel() {
    return ProtoBufUtil.getString(proto, LABEL);
  }

  /** @return whether the leg's transit details name an icon of the downloaded icon cache. */
  public boolean hasIconId() {
    ProtoBuf details = getTransitDetails();
    return details != null && details.has(TRANSIT_ICON_ID);
  }

  /** @return the id of the leg's line icon in the downloaded icon cache. */
  public long getIconId() {
    return ProtoBufUtil.getLong(getTransitDetails(), TRANSIT_ICON_ID);
  }

  /** @return the index of the leg's label in {@link DirectionsRoute#getRouteLabel}. */
  public int getRouteIndex() {
    return ProtoBufUtil.getInt(proto, ROUTE_LABEL_INDEX);
  }

  /** @return the name of the leg's transit line, or null for a leg that is not a ride. */
  public String getLineName() {
    return ProtoBufUtil.getString(getTransitDetails(), TRANSIT_LINE_NAME);
  }

  /** @return the instructions that head the leg's description, or null when there are none. */
  public String getInstructions() {
    return ProtoBufUtil.getString(proto, INSTRUCTIONS);
  }

  /** @return the departure time proto, or null when the leg has none. */
  public ProtoBuf getDepartureTime() {
    return ProtoBufUtil.getProtoBuf(proto, DEPARTURE_TIME);
  }

  /** @return the arrival time proto, or null when the leg has none. */
  public ProtoBuf getArrivalTime() {
    return ProtoBufUtil.getProtoBuf(proto, ARRIVAL_TIME);
  }

  /** @return where the leg sets out, or null when the leg has no such point. */
  public GeoPoint getOriginPoint() {
    return ProtoConverter.fromProtoTile(ProtoBufUtil.getProtoBuf(proto, ORIGIN));
  }

  /** @return where the leg arrives, or null when the leg has no such point. */
  public GeoPoint getDestinationPoint() {
    return ProtoConverter.fromProtoTile(ProtoBufUtil.getProtoBuf(proto, DESTINATION));
  }

  /** @return the transit line details, or null for a leg that is not a ride. */
  public ProtoBuf getTransitDetails() {
    return ProtoBufUtil.getProtoBuf(proto, TRANSIT_DETAILS);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void markExpanded() {
    expanded = true;
  }

  public void markCollapsed() {
    expanded = false;
  }

  /** @return the stops on the way, in order; empty when there are none. */
  public StepStop[] getStops() {
    ProtoBuf[] protos = ProtoBufUtil.getProtoBufs(proto, STOPS);
    StepStop[] stops = new StepStop[protos.length];
    for (int i = 0; i < protos.length; i++) {
      stops[i] = new StepStop(protos[i]);
    }
    return stops;
  }
}
