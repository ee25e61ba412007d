package com.google.googlenav.intersectionexplorer;

import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.TiledGeometryOverlay;
import com.google.common.collect.Maps;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.googlenav.StringResources;

import java.util.List;
import java.util.Map;
import java.util.Set;

import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;
import geo.PolylineBuilder;
import util.StringUtil;

/**
 * Datatype representing a point in the intersection graph.
 */
public class Intersection implements Comparable {

  /** Refers to the point for the center of this intersection. */
  private final GeoPoint location;

  /**
   * Map from each adjacent Intersection to the street (LabelFeature) leading
   * to it. A named street replaces an existing entry for the same neighbor.
   */
  private final Map streets;

  /**
   * Only chooses which overlay draw uses; highlightOverlay is built lazily on the first
   * setHighlighted call.
   */
  private boolean highlighted;

  /** Visual elements for standard and highlighted modes. */
  private final TiledGeometryOverlay defaultOverlay;
  private TiledGeometryOverlay highlightOverlay;

  /**
   * Set when this node has been consumed by another one.
   */
  private boolean merged;

  @Override
  public int compareTo(Object o) {
    // Ordering follows location only; a non-Intersection argument throws ClassCastException.
    return compareLocation((Intersection) o);
  }

  /**
   * Create a new Intersection object at the given location.
   */
  public Intersection(GeoPoint point) {
    location = point;
    streets = Maps.newHashMap();
    highlighted = false;
    defaultOverlay = createDefaultOverlay();
  }

  /**
   * compare this intersection's location to that of another.
   */
  public int compareLocation(Intersection newIntersection) {
    // Compares the argument's location to this one's, so the order is the reverse of
    // this.getLocation().compareTo(other).
    return newIntersection.getLocation().compareTo(getLocation());
  }

  /**
   * Public interface for merging nodes.
   * @param other The Intersection to merge into this one
   * @return true if the merge succeeded, false if it was aborted
   */
  public synchronized boolean mergeWith(Intersection other) {
    // Null or self merges are refused and leave both nodes unchanged.
    if (other == null || other == this) {
      return false;
    }

    // Only unmerged neighbors of other are rewired; edges to merged nodes stay on other.
    Set neighbors = other.getActiveNeighbors();

    for (Intersection neighbor : (Set<Intersection>) neighbors) {
      // Each edge of other moves to this in both directions with the same feature. If the neighbor
      // is this, both addStreet calls skip it, so no self edge forms.
      LabelFeature feature = other.getStreet(neighbor);
      neighbor.removeNeighbor(other);
      neighbor.addStreet(this, feature);
      addStreet(neighbor, feature);
    }

    // other keeps its own street map; only the merged flag hides it from getActiveNeighbors.
    other.setMerged(true);
    return true;
  }

  /**
   * Marks this intersection as having been merged into another one,
   * which excludes it from the active neighbors of other nodes.
   */
  public synchronized void setMerged(boolean state) {
    this.merged = state;
  }

  public synchronized boolean isMerged() {
    return merged;
  }

  /**
   * Get the center of this Intersection object.
   */
  public GeoPoint getLocation() {
    return location;
  }

  /**
   * Sets the highlighted state of the visual display, and creates an
   * alternate visual
   * overlay if this is needed for the first time.
   */
  public void setHighlighted(boolean highlight) {
    highlighted = highlight;

    // Generate alternate overlay if needed for the first time
    if (highlightOverlay == null) {
      highlightOverlay = createHighlightOverlay();
    }
  }

  /**
   * Returns a list of all streets (LabelFeatures) that pass directly through
   * this Intersection object.
   */
  public synchronized List getStreets() {
    // One entry per neighbor, so a feature leading to two neighbors appears twice.
    return Lists.newArrayList(streets.values());
  }

  @Override
  public synchronized String toString() {
    List streetFeatures = getStreets();
    return describeStreets(streetFeatures);
  }

  /**
   * Only the first name is used; a feature with no names gets the shared unnamed-road string.
   */
  public static String streetName(LabelFeature street) {
    if (street.getNameCount() > 0) {
      return street.getName(0);
    }
    return StringResources.getString(515);
  }

  /**
   * Returns a comma-delimited list of street names for the given features.
   * Unnamed roads are labeled as such.
   */
  public static String describeStreets(List streetFeatures) {
    Set streetSet = Sets.newHashSet();
    // Use a set to identify unique names.

    for (LabelFeature street : (List<LabelFeature>) streetFeatures) {
      streetSet.add(streetName(street));
    }

    List streetNames = Lists.newArrayList(streetSet);

    String result = "";
    // Example: names A, B, C give "A, B and C"; two names give "A and B"; one gives "A"; an empty
    // list gives "".
    for (int i = 0; i < streetNames.size(); i++) {
      result += (String) streetNames.get(i);
      if (i + 2 == streetNames.size()) {
        result += " and ";
      } else if (i + 1 < streetNames.size()) {
        result += ", ";
      }
    }
    return result;
  }

  /**
   * Outputs a description of this intersection relative to the given
   * (directly adjacent) intersection.
   *
   * Identifies cases like:
   * - Straightaways (ie. you'll cross the same street)
   * - Street/street crossings or merges (left, right, or both), where the
   *     intersecting street has a single segment
   * - Presence/absence of other named streets in the intersection.
   */
  public synchronized String describeRelativeTo(Intersection callbackNode) {
    if (!streets.containsKey(callbackNode)) {
      // refer to self if no valid street path exists
      return toString();
    }

    LabelFeature currentToCallback =
      (LabelFeature) streets.get(callbackNode);
    String primaryStreet = streetName(currentToCallback);

    // Angles are taken relative to the bearing toward callbackNode, so the callback edge sits at
    // exactly 0 and all values lie in [0, 2π).
    double baseAngle = angleTo(callbackNode);

    // Key: name, Value: List of angles where this street appears
    Map streetSegments = Maps.newHashMap();

    // Group doubles for each named street in first, then check further.
    for (Intersection node : (Set<Intersection>) streets.keySet()) {
      LabelFeature toSet = (LabelFeature) streets.get(node);
      String name = streetName(toSet);
      if (!streetSegments.containsKey(name)) {
        streetSegments.put(name, Lists.newArrayList());
      }
      ((List) streetSegments.get(name))
          .add(new Double(normalizeAngle(angleTo(node), baseAngle)));
    }

    List streetsByName = Lists.newArrayList(streetSegments.keySet());

    List segmentAngles = (List) streetSegments.get(primaryStreet);

    // Only one or two distinct street names get a short description; any other count falls through
    // to the full street list.
    switch (streetsByName.size()) {
      case 2:
        String alternateStreet = (String) streetsByName.get(0);
        if (alternateStreet.equals(primaryStreet)) {
          alternateStreet = (String) streetsByName.get(1);
        }
        List alternateStreetSegments =
            (List) streetSegments.get(alternateStreet);

        if (isNearlyStraight(segmentAngles)) {
          if (isNearlyStraight(alternateStreetSegments)) {
            // Junction of two straight streets.
            return StringUtil.format(
                StringResources.getString(496),
                new String[] {alternateStreet, primaryStreet});
          } else if (alternateStreetSegments.size() == 1) {
            // Crossing - straightaway of primary with perpendicular crossing
            // street.
            double angle =
                ((Double) alternateStreetSegments.get(0)).doubleValue();
            // Relative angles below π are reported as left, the rest as right.
            return
                angle < Math.PI
                    ? primaryStreet + ". " + alternateStreet + " on left"
                    : primaryStreet + ". " + alternateStreet + " on right";
          }
        } else if (segmentAngles.size() == 1) {
          double angle = ((Double) alternateStreetSegments.get(0)).doubleValue();

          if (isNearlyStraight(alternateStreetSegments)) {
            // Crossing - straightaway of alternate with perpendicular crossing
            // street.
            return StringUtil.format(
                StringResources.getString(508),
                new String[] {primaryStreet, alternateStreet});
          } else if (alternateStreetSegments.size() == 1) {
            // Crossing between two streets.
            return angle < Math.PI
                ? primaryStreet + ". " + alternateStreet + " on left"
                : primaryStreet + ". " + alternateStreet + " on right";
          }
        }
        break;

      case 1:
        switch (segmentAngles.size()) {
          case 1:
            return StringUtil.format(
                StringResources.getString(498),
                new String[] {primaryStreet});
          case 2:
            double angle = ((Double) segmentAngles.get(0)).doubleValue();
            // One of the two primary segments is the callback edge at exactly 0, so the other one
            // gives the turn side.
            if (angle == 0) {
              angle = ((Double) segmentAngles.get(1)).doubleValue();
            }
            if (angle < Math.PI) {
              return StringUtil.format(
                  StringResources.getString(513),
                  new String[] {primaryStreet});
            } else {
              return StringUtil.format(
                  StringResources.getString(514),
                  new String[] {primaryStreet});
            }
          case 3:
            return StringUtil.format(
                StringResources.getString(501),
                new String[] {primaryStreet});
        }
        break;
      default:
        break;
    }

    // If no terser description is found, return everything on this street.
    return toString();
  }

  /**
   * Checks if the given set of angles represents a straightaway between
   * exactly two intersections. Expects list to be of type Double.
   */
  public static boolean isNearlyStraight(List segmentLocations) {
    // Exactly two angles are required; any other count is never straight.
    if (segmentLocations.size() != 2) {
      return false;
    }
    double angleDiff =
        angleDifference(((Double) segmentLocations.get(0)).doubleValue(),
                        ((Double) segmentLocations.get(1)).doubleValue());
    final double TOLERANCE = Math.PI / 8;

    // Accepts a difference within π/8 of π. Example: 0 and 3.0 differ by 3.0, which is
    // above π − π/8 ≈ 2.75, so it counts as straight.
    return angleDiff > Math.PI - TOLERANCE;
  }

  /**
   * Returns true if this node is part of a straight road. For this to be true,
   * it must be passed by exactly two features, they must have the same name,
   * and their route is such that they can be identified as a single continuous
   * road.
   */
  public synchronized boolean isStraightOnSameStreet() {
    // Exactly two neighbors are required.
    if (streets.size() != 2) {
      return false;
    }

    // When both neighbors share one feature, the name loop runs only once.
    Set streetSet = Sets.newHashSet(
        streets.values());

    String name = null;
    List angles;

    for (LabelFeature f : (Set<LabelFeature>) streetSet) {
      String name2 = null;
      if (f.getNameCount() > 0) {
        name2 = f.getName(0);
      } else {
        name2 = StringResources.getString(515);
      }

      if (name != null) {
        // Names match case-insensitively.
        if (name.equalsIgnoreCase(name2)) {
          name = name2;
        } else {
          return false;
        }
      } else {
        name = name2;
      }
    }

    // Check direction of streets. Make sure they can continue in the same path
    angles = Lists.newArrayList();
    for (Intersection i : (Set<Intersection>) streets.keySet()) {
      angles.add(new Double(angleTo(i)));
    }

    return isNearlyStraight(angles);
  }

  /**
   * Returns the angle to the given Intersection, in radians.
   */
  public double angleTo(Intersection adjacentIntersection) {
    // The bearing is treated as degrees and converted to radians.
    return Math.toRadians(
        GeometryUtil.heading(getLocation(), adjacentIntersection.getLocation()));
  }

  /**
   * Adds a LabelFeature to this object. Used during path generation.
   */
  public synchronized void addStreet(Intersection neighbor, LabelFeature street) {
    // Self edges are never stored.
    if (neighbor.equals(this)) {
      return;
    }

    // Replace a nameless route with a named one, if both are available
    if (!streets.containsKey(neighbor) || street.getNameCount() > 0) {
      streets.put(neighbor, street);
    }
  }

  /**
   * Removes the given Intersection from this one's neighbor list.
   */
  public synchronized void removeNeighbor(Intersection neighbor) {
    streets.remove(neighbor);
  }

  /**
   * Returns the neighbors of this intersection that are eligible for
   * traversal.
   */
  public synchronized Set getActiveNeighbors() {
    Set neighbors = Sets.newHashSet();

    for (Intersection neighbor : (Set<Intersection>) streets.keySet()) {
      if (!neighbor.isMerged()) {
        neighbors.add(neighbor);
      }
    }

    return neighbors;
  }

  /**
   * Returns the LabelFeature object connecting to the given intersection.
   */
  public synchronized LabelFeature getStreet(Intersection adjacentIntersect) {
    return (LabelFeature) streets.get(adjacentIntersect);
  }

  /**
   * Returns the angle difference between two angles, normalized to the interval
   * [0, PI].
   */
  public static double angleDifference(double a, double b) {
    double p = Math.abs(a - b);

    if (p > Math.PI) {
      // Folds the difference into [0, π]. Example: a=0.1, b=6.2 gives 6.1, folded to 2π − 6.1 ≈
      // 0.18.
      p = Math.PI * 2 - p;
    }

    return p;
  }

  /**
   *  normalizes angle1 to find its angle relative to angle2. In other
   *  words, this
   * calculates angle1 - angle2, but in a
   *  way that makes sure the result is between 0 and () < 2pi.
   */
  public static double normalizeAngle(double angle1, double angle2) {
    double difference = angle1 - angle2;
    // Loops handle any multiple of 2π. Example: 0.5 − 6.0 = −5.5, plus 2π ≈ 0.78.
    while (difference < 0) {
      difference += (Math.PI * 2);
    }
    while (difference >= Math.PI * 2) {
      difference -= (Math.PI * 2);
    }
    return difference;
  }

  /**
   * Looks for neighbors that are within a fixed distance of this node,
   * and consolidates them.
   */
  public synchronized boolean mergeNearby() {
    // A node without neighbors never merges.
    if (streets.isEmpty()) {
      return false;
    }

    // Ten meters, expressed in map units at this location.
    double tolerance = getLocation().getUnitsPerMeter() * 10.0;

    // Merge current node with neighbors
    Intersection consumer = this;
    List mergeTargets = Lists.newArrayList();

    for (Intersection neighbor : (Set<Intersection>) streets.keySet()) {
      double distance =
        getLocation().distanceTo(neighbor.getLocation());

      if (distance < tolerance) {
        mergeTargets.add(neighbor);
        // The node with the most named streets absorbs the rest; a tie keeps the current consumer,
        // so this node wins ties.
        consumer = consumer.countNamedStreets() >=
              neighbor.countNamedStreets() ?
                  consumer : neighbor;
      }
    }

    boolean success = false;

    for (Intersection target : (List<Intersection>) mergeTargets) {
      // removeNeighbor drops any edge between consumer and target that mergeWith left behind.
      // success is set for every in-range neighbor, even when that neighbor is the consumer and
      // mergeWith refuses it.
      consumer.mergeWith(target);
      consumer.removeNeighbor(target);
      success = true;
    }

    // Special case if the source node is being consumed
    if (consumer != this) {
      // When a neighbor won, this node is folded into it too and marked merged.
      consumer.mergeWith(this);
      consumer.removeNeighbor(this);
    }

    return success;
  }

  /**
   * Features without a name are not counted.
   */
  synchronized int countNamedStreets() {
    int count = 0;
    List streetList = getStreets();

    for (Object o : streetList) {
      LabelFeature street = (LabelFeature) o;

      if (street.getNameCount() > 0) {
        count++;
      }
    }

    return count;
  }

  private TiledGeometryOverlay createDefaultOverlay() {
    GeoPoint p = getLocation();

    // add a green polygon at the intersection
    PolylineBuilder mpb = new PolylineBuilder(5);
    // Five points, the last repeating the first, trace a bow-tie ±25 map units around the
    // location.
    mpb.add(new GeoPoint(p.getX() + -25, p.getY() + -25));
    mpb.add(new GeoPoint(p.getX() + 25, p.getY() + 25));
    mpb.add(new GeoPoint(p.getX() + -25, p.getY() + 25));
    mpb.add(new GeoPoint(p.getX() + 25, p.getY() + -25));
    mpb.add(new GeoPoint(p.getX() + -25, p.getY() + -25));

    return new TiledGeometryOverlay(mpb.build(),
        6.0f,
        0xff00ff00,
        null);
  }

  private TiledGeometryOverlay createHighlightOverlay() {
    GeoPoint p = getLocation();
    PolylineBuilder mpb = new PolylineBuilder(5);
    // Same shape at ±30 units, so the highlight is drawn larger than the default.
    mpb.add(new GeoPoint(p.getX() + -30, p.getY() + -30));
    mpb.add(new GeoPoint(p.getX() + 30, p.getY() + 30));
    mpb.add(new GeoPoint(p.getX() + -30, p.getY() + 30));
    mpb.add(new GeoPoint(p.getX() + 30, p.getY() + -30));
    mpb.add(new GeoPoint(p.getX() + -30, p.getY() + -30));

    return new TiledGeometryOverlay(mpb.build(),
        6.0f,
        0xffff0000,
        null);
  }

  public void draw(GlRenderState glState, MapCamera mapCamera, RenderContext dp) {
    // Until setHighlighted is first called, highlightOverlay is null and the default overlay is
    // drawn.
    if (highlighted && highlightOverlay != null) {
      highlightOverlay.draw(glState, mapCamera, dp);
    } else {
      defaultOverlay.draw(glState, mapCamera, dp);
    }
  }
}
