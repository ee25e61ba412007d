package directions;

import geo.GeoPoint;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.common.util.MemoryUsage;

import java.util.List;

/**
 * One step of a route as it is listed and shown on the map: a leg, the point
 * where the next leg starts, the arrival, or a run of legs taken together.
 */
public class RouteItem implements Feature {
  /** Kind of an item that gathers several legs into one step. */
  static final int KIND_AGGREGATE = 4;

  private final RouteStep step;

  /** Index of the leg in the route. */
  private final int index;

  /** What the item stands for: 0 a leg, 1 a first leg of kind 1, 2 the next leg's start, 3 the arrival, 4 an aggregate. */
  private final int kind;

  private final int pointIndex;

  private GeoPoint point;

  private final String name;

  /** Position of the item in its aggregate, 1-based; 0 while it stands alone. */
  private int position;

  /** True for the first leg of a transit route. */
  private boolean firstLeg;

  /** The aggregate that holds this item, or null. */
  AggregateFeature aggregate;

  /** True while the user avoids the item's road in the routes asked for. */
  private boolean avoided;

  /** The item as a place, for marking it explored; built on first use. */
  private Place place;

  /**
   * @param step the leg the item is built from.
   * @param index the index of the leg in the route.
   * @param kind what the item stands for.
   * @param pointIndex the index of the item's point in the route's points.
   * @param point the point on the route where the item is.
   * @param name the name shown for the item.
   */
  public RouteItem(RouteStep step, int index, int kind, int pointIndex, GeoPoint point,
      String name) {
    this.step = step;
    this.index = index;
    this.kind = kind;
    this.pointIndex = pointIndex;
    this.point = point;
    this.name = name;
  }

  public RouteStep getRouteStep() {
    return step;
  }

  public int getIndex() {
    return index;
  }

  public int getKind() {
    return kind;
  }

  public String getName() {
    return name;
  }

  /** @return the name of the transit line of the item's leg, or null when it is no ride. */
  public String getLineName() {
    return step.getLineName();
  }

  /** @return the street view panorama of the item's leg, or null when it has none. */
  public String getPanoId() {
    return step.getPanoId();
  }

  /** @return true if the response carries a street view panorama for the item's leg. */
  public boolean isSaved() {
    return getPanoId() != null;
  }

  /** @return the point on the route where the item is. */
  public GeoPoint getPosition() {
    return point;
  }

  /** Moves the item to the point. */
  public void setLocation(GeoPoint point) {
    this.point = point;
    this.place = null;
  }

  void setPosition(int position) {
    this.position = position;
  }

  void setFirstLeg(boolean firstLeg) {
    this.firstLeg = firstLeg;
  }

  /**
   * @return true for a leg of its own (kind 0) or a run of legs taken together.
   */
  public boolean isSegment() {
    return kind == 0 || kind == KIND_AGGREGATE;
  }

  /**
   * @return true for the item where a ride sets out.
   */
  public boolean isDeparture() {
    return kind == 1;
  }

  /**
   * @return true for the item at the point where the next leg starts.
   */
  public boolean isTransfer() {
    return kind == 2;
  }

  /**
   * @return true for the item of a ride: its leg has transit details.
   */
  public boolean isTransit() {
    return step != null && step.getTransitDetails() != null;
  }

  public boolean isArrival() {
    return kind == 3;
  }

  /**
   * @return true if the item's leg is a walk (leg kind 2).
   */
  public boolean isWalking() {
    return step.getKind() == 2;
  }

  /** @return true for a walk, which shows its distance rather than its duration. */
  public boolean prefersDistance() {
    return isWalking();
  }

  public boolean isAvoided() {
    return avoided;
  }

  /** @return the item's point and name as a place. */
  public Place getPlace() {
    if (place == null) {
      place = new Place(point, name, (byte) 0);
    }
    return place;
  }

  /**
   * @return true for the first leg of a transit route.
   */
  public boolean isOrigin() {
    return firstLeg;
  }

  /**
   * @return true if the item is numbered within its aggregate.
   */
  public boolean hasNumber() {
    return position > 0;
  }

  public int getNumber() {
    return position;
  }

  /**
   * @return the traffic delay of the item's leg.
   */
  public int getDelay() {
    return step.getDelay();
  }

  /**
   * @return true for an item built to gather legs.
   */
  public boolean isAggregatable() {
    return kind == KIND_AGGREGATE;
  }

  /**
   * @return true if the item holds the legs it gathers.
   */
  public boolean isAggregate() {
    return this instanceof AggregateFeature;
  }

  /**
   * @return the memory the item takes.
   */
  public MemoryUsage buildFeature() {
    return new MemoryUsage("DirectionsFeature", 32 + (name == null ? 0 : 2 * name.length()));
  }

  // Implementation of Feature

  @Override
  public GeoPoint getLocation() {
    return point;
  }

  @Override
  public List getOptions() {
    return ImmutableList.of();
  }

  /** @return the kind of the item, so that an arrival (3) is drawn as such. */
  @Override
  public byte getType() {
    return (byte) kind;
  }

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public Object getData() {
    return this;
  }

  @Override
  public MemoryUsage getSource() {
    return buildFeature();
  }
}
