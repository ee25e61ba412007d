package directions;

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

  private final ProtoBuf proto;

  /** The point where the leg starts; set by the route once its points are read. */
  private GeoPoint point;

  /** The bounds the leg lies in, or null when the leg has none. */
  private Bounds bounds;

  /**
   * @param proto the line segment proto of this leg.
   */
  public RouteStep(ProtoBuf proto) {
    this.proto = proto;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  public int getKind() {
    return ProtoBufUtil.getInt(proto, KIND);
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

  public boolean hasDuration() {
    return proto.has(DURATION);
  }

  /** @return the duration of the leg in seconds, 0 when unknown. */
  public int getDuration() {
    return ProtoBufUtil.getInt(proto, DURATION);
  }

  /** @return the traffic delay of the leg in seconds, 0 when unknown. */
  public int getDelay() {
    return ProtoBufUtil.getInt(proto, DELAY);
  }

  public long getDurationMillis() {
    return getDuration() * 1000L;
  }
}
