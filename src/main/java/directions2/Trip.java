/*
 * Models one route's polyline, steps, stops and status ranges, and answers where a point or
 * distance lies along it. A trip comes either from a ProtoBuf through parseTrip, whose static
 * helpers decode points, steps, stops, ranges, alerts and a time table, or through create from
 * ready steps and a polyline. The private constructor then builds a SpatialIndex and cumulative
 * arrays over the polyline, links and cross-references the steps, and wraps the stops. Later
 * lookups share that state: collectMatches snaps a point to nearby segments, while
 * getIndexForDistance and getTimeAtDistance binary search the cumulative arrays and the time
 * table.
 */
package directions2;

import android.os.SystemClock;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import geo.Polyline;
import geo.PolylineBuilder;
import geo.RoutePath;
import geometry.SpatialIndex;
import geo.BoundingBox;

public final class Trip {
  public static final String[] trafficStatusNames = {
    "TRAFFIC_STATUS_UNKNOWN", "TRAFFIC_STATUS_BLACK", "TRAFFIC_STATUS_RED", 
    "TRAFFIC_STATUS_YELLOW", "TRAFFIC_STATUS_GREEN", "TRAFFIC_STATUS_IRRELEVANT"
  };

  /**
   * Stateless and shared by every Trip; only findMatches uses it.
   */
  private static final Comparator distanceComparator = new MatchDistanceComparator();
  private final boolean circular;
  private final boolean restricted;
  private final DirectionsStep[] steps;
  /**
   * Wrapped stops in route order. When built by parseStopPoints or create, the endpoints come
   * first and last. Null when the constructor got no stop array.
   */
  private final RouteSegment[] stopPoints;
  /**
   * Set when any wrapped stop reports type 3.
   */
  private boolean specialStop = false;
  private final int transferCount;
  private RouteOption[] legs;
  private final int routeId;
  private final float startOffset;
  private final float endOffset;
  private final int vehicleType;
  private final int index;
  private String label = "";
  private String name;
  private Polyline polyline;
  private SpatialIndex spatialIndex;
  /**
   * Parallel to the polyline points. cumulativeDistances[i] is the summed length of segments 0 to
   * i-1. cumulativeTimes[i] sums the same lengths, each divided by its end point's
   * getUnitsPerMeter.
   */
  private double[] cumulativeDistances;
  private double[] cumulativeTimes;
  /**
   * SegmentRange objects from parseSegmentRanges. Null when create was used, or after
   * clearSegments.
   */
  private ArrayList segmentRanges;
  /**
   * Each entry pairs a polyline point index with a value. getTimeAtDistance binary searches the
   * entries by point index, so they must be in ascending point order. The field is volatile
   * because clearSegments replaces the array, and readers copy it into a local first.
   */
  private volatile CumulativeIndex[] timeTable;
  private int totalLength;
  private int startTimeIndex;
  private List extras;
  private boolean transitOnly = false;
  private RouteEvent owner;
  private long createdTime;
  private int currentIndex = 0;
  private final boolean noSteps;
  private boolean alternateModes;

  /**
   * Trips from parseTrip carry index -1, so this is false for them.
   */
  public boolean hasIndex() {
    return index >= 0;
  }

  public int getVehicleType() {
    return vehicleType;
  }

  public boolean isVehicleType8() {
    return vehicleType == 8;
  }

  public int getIndex() {
    return index;
  }

  public int getRouteId() {
    return routeId;
  }

  public float getStartOffset() {
    return startOffset;
  }

  public float getEndOffset() {
    return endOffset;
  }

  public boolean isVehicleType0() {
    return vehicleType == 0;
  }

  public boolean isVehicleType2() {
    return vehicleType == 2;
  }

  public boolean isVehicleType1() {
    return vehicleType == 1;
  }

  public boolean isCircular() {
    return circular;
  }

  public int getStepCount() {
    return steps.length;
  }

  public Place getFirstStop() {
    return stopPoints == null ? null : stopPoints[0];
  }

  public Place getLastStop() {
    return stopPoints == null ? null : stopPoints[(stopPoints.length - 1)];
  }

  public DirectionsStep getStep(int i) {
    return steps[i];
  }

  public Polyline getPolyline() {
    return polyline;
  }

  public int getStartTimeIndex() {
    return startTimeIndex;
  }

  public int getTotalLength() {
    return totalLength;
  }

  public int getTransferCount() {
    return transferCount;
  }

  public double getCumulativeDistance(int index) {
    return cumulativeDistances[index];
  }

  /**
   * Adds the cumulative distance at the start of the matched segment to the straight distance from
   * that point to the snapped point.
   */
  public double getDistanceAlong(RouteMatch match) {
    return cumulativeDistances[match.getPointIndex()] + polyline.getPoint(match.getPointIndex()).distanceTo(match.point);
  }

  public double getCumulativeTime(int index) {
    return cumulativeTimes[index];
  }

  /**
   * Works like getDistanceAlong but on the cumulativeTimes scale. The last part is divided by the
   * snapped point's getUnitsPerMeter.
   */
  public double getTimeAlong(RouteMatch match) {
    return cumulativeTimes[match.getPointIndex()] + polyline.getPoint(match.getPointIndex()).distanceTo(match.point) / match.point.getUnitsPerMeter();
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int index) {
    currentIndex = index;
  }

  public List getExtras() {
    return extras;
  }

  /**
   * Converts each fix with GeoPoint.fromFix and adds it to the builder in order. prev holds the
   * point as added, after any shift, so the next comparison is against the moved point.
   */
  static Polyline buildPolyline(geo.GeoPoint[] path) {
    int n = path.length;
    PolylineBuilder builder = new PolylineBuilder(n);
    GeoPoint prev = null;
    for (int i = 0; i < n; i++) {
      geo.GeoPoint fix = path[i];
      GeoPoint pt = GeoPoint.fromFix(fix);
      // Consecutive duplicate points are moved apart so every segment has a length.
      if ((prev != null) && (pt.equals(prev))) {
        if (i + 1 < n) {
          GeoPoint next = GeoPoint.fromFix(path[(i + 1)]);
          float len = next.distanceTo(pt);
          // A duplicate is pulled 8 units toward the next point; with the next point 20 away, it
          // moves 8/20 = 0.4 of the way. If the next point is within 8 units, or there is none,
          // the point stays put and the x shift below applies.
          if (len > 8.0F) {
            GeoPoint.lerp(pt, next, 8.0F / len, pt);
          }
        }
        if (pt.equals(prev))
          pt.setXY(pt.getX() + 8, pt.getY());
      }
      builder.add(pt);
      prev = pt;
    }
    return builder.build();
  }

  /**
   * Entry i takes step i's point and the sum of getY over every later step. For three steps with
   * getY 10, 20 and 30, the values are 50, 30 and 0. When steps is null, nothing happens and any
   * previous table stays.
   */
  private void buildTimeTable()
  {
    if (steps != null) {
      CumulativeIndex[] newTable = new CumulativeIndex[steps.length];

      int d = 0;
      for (int i = steps.length - 1; i >= 0; i--) {
        newTable[i] = new CumulativeIndex(steps[i].getPoint(), d);
        d += steps[i].getY();
      }
      timeTable = newTable;
    }
  }

  /**
   * Sums polyline segment lengths into the cumulative arrays; an empty polyline leaves both arrays
   * empty. This must run before any lookup that reads them, including the constructor's call to
   * getTimeAtDistance.
   */
  private void computeCumulative()
  {
    cumulativeDistances = new double[polyline.getPointCount()];
    cumulativeTimes = new double[polyline.getPointCount()];
    if (polyline.getPointCount() == 0)
      return;
    cumulativeDistances[0] = 0.0D;
    cumulativeTimes[0] = 0.0D;
    double sumDist = 0.0D;
    double sumTime = 0.0D;
    for (int i = 1; i < cumulativeDistances.length; i++) {
      double dist = polyline.getSegmentLength(i - 1);
      sumDist += dist;
      sumTime += dist / polyline.getPoint(i).getUnitsPerMeter();
      cumulativeDistances[i] = sumDist;
      cumulativeTimes[i] = sumTime;
    }
  }

  /**
   * Single mode keeps only the closest segment, so the list holds exactly one element or is null.
   * Returns null when nothing lies within maxDist.
   */
  public RouteMatch findNearestMatch(GeoPoint pt, double maxDist)
  {
    List matches = collectMatches(pt, maxDist, false);
    return matches == null ? null : (RouteMatch)matches.get(0);
  }

  /**
   * Returns one match per segment closer than maxDist, or an empty array when there are none.
   * Matches follow the spatial index and segment order unless ordered asks for a sort by ascending
   * distance.
   */
  public RouteMatch[] findMatches(GeoPoint pt, double maxDist, boolean ordered)
  {
    List matches = collectMatches(pt, maxDist, true);
    RouteMatch[] results = matches == null ? new RouteMatch[0] : (RouteMatch[])matches.toArray(new RouteMatch[matches.size()]);

    if (ordered) {
      Arrays.sort(results, distanceComparator);
    }
    return results;
  }

  /**
   * Queries the spatial index with a box around pt sized from maxDist (maxDist 4.5 truncates to
   * 5), then measures pt against each segment of each returned path. In multi mode, every segment
   * closer than maxDist adds a match. Otherwise a single entry is created once and overwritten
   * whenever a closer segment appears. Returns null rather than an empty list.
   */
  private List collectMatches(GeoPoint pt, double maxDist, boolean multiMode)
  {
    BoundingBox bbox = BoundingBox.fromCenter(pt, (int)(1.0D + maxDist));
    List results = spatialIndex.query(bbox);
    if (results.size() == 0) {
      return null;
    }
    ArrayList matches = new ArrayList();
    GeoPoint p0 = new GeoPoint();
    GeoPoint p1 = new GeoPoint();
    // Scratch point reused for every distanceToSegment call, which is why each match takes a copy
    // below.
    GeoPoint match = new GeoPoint();
    for (int i = 0; i < results.size(); i++) {
      RoutePath path = (RoutePath)results.get(i);
      int segmentCount = path.getPointCount() - 1;
      for (int j = 0; j < segmentCount; j++) {
        path.getPoint(j, p0);
        path.getPoint(j + 1, p1);
        double distance = GeoPoint.distanceToSegment(p0, p1, pt, match);
        if (distance < maxDist) {
          RouteMatch m = null;
          if ((multiMode) || (matches.size() == 0)) {
            m = new RouteMatch();
            matches.add(m);
          } else if (distance < ((RouteMatch)matches.get(0)).distance) {
            m = (RouteMatch)matches.get(0);
          }

          if (m != null) {
            m.trip = this;
            m.distance = distance;
            // Converts the path-local segment index into the polyline index of the matched
            // segment's start point.
            m.pointIndex = (path.getStartIndex() + j);
            m.point = new GeoPoint(match);
            m.direction = GeometryUtil.heading(p0, p1);
          }
        }
      }
    }

    return matches.size() == 0 ? null : matches;
  }

  /**
   * False when there are no ranges, or exactly one range with status 0 or 5. Any other single
   * status, or two or more ranges, returns true.
   */
  public boolean hasTransitSegments()
  {
    if (segmentRanges == null) {
      return false;
    }
    if (segmentRanges.size() == 0)
      return false;
    if (segmentRanges.size() == 1) {
      SegmentRange range = (SegmentRange)segmentRanges.get(0);
      if ((range.getStatus() == 0) || (range.getStatus() == 5))
        return false;
    }
    return true;
  }

  public Collection getSegmentRanges() {
    return segmentRanges;
  }

  /**
   * Order matters here. The polyline must be set before the spatial index and computeCumulative.
   * Steps must be linked before transitions are resolved. segmentRanges and vehicleType must be
   * set before transitOnly. Cumulative distances must exist before getTimeAtDistance runs for a
   * supplied table. steps must not be null, since its length is read.
   */
  private Trip(int routeId, int vehicleType, Place[] stopPoints, Place endPoint, float startOffset, float endOffset, DirectionsStep[] steps, Polyline polyline, String name, int totalLength, int startTimeIndex, ArrayList segments, CumulativeIndex[] timeTable, boolean circular, int transferCount, RouteOption[] options, int index, List extras, String label) {
    this.routeId = routeId;
    this.vehicleType = vehicleType;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.steps = steps;
    this.polyline = polyline;
    this.name = name;
    this.totalLength = totalLength;
    this.segmentRanges = segments;
    this.circular = circular;
    this.transferCount = transferCount;
    this.legs = options;
    this.index = index;
    // A null extras becomes an empty list, so getExtras never returns null.
    this.extras = (extras == null ? new ArrayList() : extras);
    this.createdTime = SystemClock.uptimeMillis();
    this.noSteps = (steps.length == 0);
    this.spatialIndex = new SpatialIndex(this.polyline);
    computeCumulative();
    linkSteps(this.steps);
    resolveTransitions(this.steps);
    this.alternateModes = hasAlternateModeSteps(this.steps);
    this.restricted = hasRestrictedStep(this.steps);

    if (stopPoints != null) {
      this.stopPoints = new RouteSegment[stopPoints.length];
      for (int i = 0; i < stopPoints.length; i++) {
        this.stopPoints[i] = new RouteSegment(stopPoints[i], this);
        // Stops are compared to endPoint by key, and each match is flagged on its wrapped stop, so
        // more than one stop can be flagged.
        if ((endPoint != null) && (stopPoints[i].getKey().equals(endPoint.getKey()))) {
          this.stopPoints[i].setMatchesEnd(true);
        }
        if (this.stopPoints[i].getType() == 3) {
          this.specialStop = true;
        }
      }
    }
    else this.stopPoints = null;

    this.transitOnly = ((hasTransitSegments()) || (this.vehicleType == 1));

    // Without a supplied table, the table is built from steps and the passed startTimeIndex is
    // kept. A supplied table instead sets startTimeIndex to the value interpolated at distance 0.
    if (timeTable == null) {
      buildTimeTable();
      this.startTimeIndex = startTimeIndex;
    }
    else {
      this.timeTable = timeTable;
      this.startTimeIndex = getTimeAtDistance(0.0D);
    }

    // A null label keeps the empty-string default.
    if (label != null) {
      this.label = label;
    }
  }

  /**
   * Every step's point index must lie inside the polyline, or IllegalArgumentException is thrown.
   * The stops are just start and end. Ranges and time table are null, so the table is built from
   * steps. Offsets are 0, circular is false and the label is empty.
   */
  public static Trip create(int routeId, int vehicleType, Place startPoint, Place endPoint, DirectionsStep[] steps, Polyline polyline, String name, int transferCount, RouteOption[] options, int index, List extras)
  {
    int preTransitDuration = 0; int postTransitDuration = 0;
    for (int i = 0; i < steps.length; i++) {
      if ((steps[i].getPoint() < 0) || (steps[i].getPoint() >= polyline.getPointCount())) {
        throw new IllegalArgumentException("Invalid point index for step: " + i + "/" + (steps.length - 1) + " point index: " + steps[i].getPoint());
      }

    }

    Place[] stopPoints = new Place[2];
    stopPoints[0] = startPoint;
    stopPoints[1] = endPoint;

    // Sums getY and getX over every step except the first; the two sums are passed as totalLength
    // and startTimeIndex.
    for (int i = 1; i < steps.length; i++) {
      preTransitDuration += steps[i].getY();
      postTransitDuration += steps[i].getX();
    }

    return new Trip(routeId, vehicleType, stopPoints, null, 0.0F, 0.0F, steps, polyline, name, preTransitDuration, postTransitDuration, null, null, false, transferCount, options, index, extras, null);
  }

  /**
   * Requires exactly one entry under field 9, or throws. Missing route id and duration fields
   * default to 0, and a nonzero field 21 yields no steps. Steps are parsed with the caller's last
   * stop as end point before stopPoints is replaced by the parsed list. The trip gets index -1.
   */
  public static Trip parseTrip(ProtoBuf tripInfo, int vehicleType, Place[] stopPoints, float startOffset, float endOffset, boolean circular, Place endPoint, int transferCount, RouteOption[] options)
  {
    if (tripInfo.getCount(9) != 1) {
      throw new IllegalArgumentException("Trips with multiple routes are not supported.");
    }
    boolean noSteps = tripInfo.getInt(21) != 0;
    String name = ProtoBufUtil.getString(tripInfo, 20);
    String label = tripInfo.has(28) ? tripInfo.getString(28) : "";
    ProtoBuf route = tripInfo.getProtoBuf(9, 0);
    int routeId = route.has(11) ? route.getInt(11) : 0;
    int landDuration = route.has(1) ? route.getInt(1) : 0;
    int transitDuration = route.has(2) ? route.getInt(2) : 0;
    List extras = parseAlerts(tripInfo);
    geo.GeoPoint[] path = parsePolylinePoints(route);
    Polyline polyline = buildPolyline(path);

    DirectionsStep[] steps = noSteps ? new DirectionsStep[0] : parseSteps(route, polyline, stopPoints[(stopPoints.length - 1)]);

    stopPoints = parseStopPoints(route, stopPoints[0], stopPoints[(stopPoints.length - 1)]);
    ArrayList segments = parseSegmentRanges(route, polyline);
    CumulativeIndex[] timeTable = parseTimeTable(route);

    return new Trip(routeId, vehicleType, stopPoints, endPoint, startOffset, endOffset, steps, polyline, name, landDuration, transitDuration, segments, timeTable, circular, transferCount, options, -1, extras, label);
  }

  /**
   * Each field-26 entry becomes a RouteAlert with its title and optional text, which is null when
   * absent. Returns an empty list when there are no entries.
   */
  private static List parseAlerts(ProtoBuf trip)
  {
    List extras = new ArrayList();
    int count = trip.getCount(26);
    for (int i = 0; i < count; i++) {
      ProtoBuf info = trip.getProtoBuf(26, i);
      String title = info.getString(1);
      String text = info.has(2) ? info.getString(2) : null;
      extras.add(new RouteAlert(title, text));
    }
    return extras;
  }

  /**
   * Each entry gives an end point index, clamped to the last polyline point, plus a status that
   * applies to the range after it; ranges before any status is read use 0. Ranges whose end does
   * not exceed the previous end are dropped, but their status still carries on. For 10 points and
   * entries (4, status 2) and (7, status 3), the ranges are 0 to 4 at status 0, 4 to 7 at status
   * 2, and 7 to 9 at status 3.
   */
  static ArrayList parseSegmentRanges(ProtoBuf route, Polyline polyline) {
    ArrayList segments = new ArrayList();
    int segmentCount = route.getCount(15);
    int previous = 0;
    int status = 0;
    for (int i = 0; i < segmentCount; i++) {
      ProtoBuf segment = route.getProtoBuf(15, i);
      int end = segment.getInt(1);

      if (end >= polyline.getPointCount()) {
        end = polyline.getPointCount() - 1;
      }
      if (end > previous) {
        segments.add(new SegmentRange(previous, end, status));
      }

      status = segment.getInt(2);
      previous = end;
    }

    // Adds a trailing range from the last end to the last point, with the last status. With no
    // entries, this is one range over the whole polyline at status 0.
    if (previous < polyline.getPointCount() - 1) {
      segments.add(new SegmentRange(previous, polyline.getPointCount() - 1, status));
    }
    return segments;
  }

  /**
   * Reads point index and value pairs. Returns null when there are none, so the constructor builds
   * the table from steps instead.
   */
  static CumulativeIndex[] parseTimeTable(ProtoBuf route) {
    int N = route.getCount(12);

    CumulativeIndex[] timeTable = new CumulativeIndex[N];
    for (int i = 0; i < N; i++) {
      ProtoBuf point = route.getProtoBuf(12, i);
      int p = point.getInt(13);
      int d = point.getInt(14);
      timeTable[i] = new CumulativeIndex(p, d);
    }
    return N != 0 ? timeTable : null;
  }

  /**
   * Places copies of the start and end at the two ends, with the route's stops between them; the
   * length is the stop count plus two.
   */
  private static Place[] parseStopPoints(ProtoBuf route, Place startPoint, Place endPoint) {
    int stopCount = route.getCount(16);
    Place[] stopPoints = new Place[stopCount + 2];
    stopPoints[0] = new Place(startPoint);
    stopPoints[(stopCount + 1)] = new Place(endPoint);
    for (int i = 0; i < stopCount; i++) {
      stopPoints[(i + 1)] = new Place(route.getProtoBuf(16, i), null);
    }
    return stopPoints;
  }

  /**
   * Finds the index of the last point whose cumulative distance is at most d. For distances 0, 10
   * and 25 with d 12, the search returns -3, which becomes 1. A d beyond the end gives the last
   * index, and a d below 0 gives -1.
   */
  public int getIndexForDistance(double d) {
    int ix = Arrays.binarySearch(cumulativeDistances, d);
    if (ix < 0) {
      ix = -(ix + 2);
    }
    return ix;
  }

  /**
   * Finds the point index for d, then the table entry at or before it by point index, and
   * interpolates linearly between that entry and the next. From the last entry onward, the result
   * is 0. For entries at distances 100 and 200 with values 60 and 20, d 150 gives 20 + 40 * 0.5 =
   * 40.
   */
  public int getTimeAtDistance(double d) {
    // Read once, so a concurrent clearSegments cannot swap the table mid-call.
    CumulativeIndex[] timeTable = this.timeTable;
    int ix = Arrays.binarySearch(timeTable, new CumulativeIndex(getIndexForDistance(d), 0), new TripIndexComparator(this));
    int t;
    if (ix < 0) {
      ix = -(ix + 2);
    }

    if (ix >= timeTable.length - 1) {
      t = 0;
    }
    else
    {
      // Linear interpolation between the two surrounding table entries.
      double a = cumulativeDistances[timeTable[ix].pointIndex];
      double b = cumulativeDistances[timeTable[(ix + 1)].pointIndex];
      double e_b = timeTable[(ix + 1)].value;
      double e_a = timeTable[ix].value;
      t = (int)(e_b + (e_a - timeTable[(ix + 1)].value) * ((b - d) / (b - a)));
    }
    return t;
  }

  public RouteSegment[] getStopPoints() {
    return stopPoints;
  }

  public String getName() {
    return name;
  }

  public void setName(String tripName) {
    name = tripName;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Builds one step per field-10 entry. Each step gets its polyline point, its index, the
   * neighbouring segment lengths, and two values read from the previous entry's fields 3 and 4 (0
   * for the first step). A point index outside the polyline throws IllegalArgumentException.
   */
  static DirectionsStep[] parseSteps(ProtoBuf route, Polyline polyline, Place endPoint) {
    int stepCount = route.getCount(10);
    DirectionsStep[] steps = new DirectionsStep[stepCount];

    ProtoBuf prevStep = null;
    for (int i = 0; i < stepCount; i++) {
      ProtoBuf step = route.getProtoBuf(10, i);

      int offRouteCount = prevStep == null ? 0 : ProtoBufUtil.getInt(prevStep, 3);

      int offRouteMeters = prevStep == null ? 0 : ProtoBufUtil.getInt(prevStep, 4);

      int pt = ProtoBufUtil.getInt(step, 5);
      if ((pt < 0) || (pt >= polyline.getPointCount())) {
        throw new IllegalArgumentException("Invalid point index for step: " + i + "/" + (stepCount - 1) + " point index: " + pt);
      }

      float prevDist = 0.0F; float nextDist = 0.0F;
      if (polyline.getPointCount() >= 2) {
        // prevDist is the segment ending at the point, or the first segment for point 0. nextDist
        // is the segment starting there, or the last segment for the final point. Both stay 0 on a
        // polyline with fewer than two points.
        prevDist = pt > 0 ? polyline.getSegmentLength(pt - 1) : polyline.getSegmentLength(pt);

        nextDist = pt < polyline.getPointCount() - 1 ? polyline.getSegmentLength(pt) : polyline.getSegmentLength(pt - 1);
      }

      steps[i] = DirectionsStep.create(step, polyline.getPoint(pt), i, offRouteCount, offRouteMeters, prevDist, nextDist, endPoint);
      if (polyline.getPointCount() >= 2) {
        // The route leaves the step along the segment after its point; the last point keeps the
        // heading of the segment before it.
        steps[i].setBearing(polyline.getSegmentBearing(pt < polyline.getPointCount() - 1 ? pt : pt - 1));
      }

      prevStep = step;
    }
    return steps;
  }

  /**
   * Doubly links neighbouring steps; the first step's previous and the last step's next stay
   * unset.
   */
  private static void linkSteps(DirectionsStep[] steps) {
    for (int i = 1; i < steps.length; i++) {
      steps[(i - 1)].setNext(steps[i]);
      steps[i].setPrevious(steps[(i - 1)]);
    }
  }

  /**
   * For each step but the last, every listener that needs a transition gets the first type-1
   * listener of the following step, or null if it has none.
   */
  private static void resolveTransitions(DirectionsStep[] steps) {
    for (int i = 0; i < steps.length - 1; i++)
      for (Iterator iter = steps[i].getListeners().iterator(); iter.hasNext(); ) {
        NavigationStep destination = (NavigationStep)iter.next();
        if (!destination.needsTransition())
          continue;
        destination.setTransition(findBoardingTransition(steps[(i + 1)]));
      }
  }

  /**
   * Returns the first listener of type 1 in iteration order, or null.
   */
  private static NavigationStep findBoardingTransition(DirectionsStep step)
  {
    Object result = null;
    for (Iterator iterator = step.getListeners().iterator(); iterator.hasNext(); ) { Object r = iterator.next();
      if (((NavigationStep)r).getType() == 1) {
        result = (NavigationStep)r;
        break;
      }
    }
    return (NavigationStep)result;
  }

  /**
   * Makes two passes. The first sizes the array as one start point per leg plus one point per four
   * bytes of deltas; the second fills it. Each leg's start is absolute, and its deltas accumulate
   * from it, so bytes 00 0A FF FE after a start of (100, 50) give (110, 48). Legs are concatenated
   * without removing shared points.
   */
  static geo.GeoPoint[] parsePolylinePoints(ProtoBuf route) {
    int legCount = route.getCount(7);
    int pointCount = 0;
    for (int i = 0; i < legCount; i++) {
      ProtoBuf leg = route.getProtoBuf(7, i);
      byte[] bytes = leg.getBytes(9);
      pointCount += 1 + (bytes == null ? 0 : bytes.length / 4);
    }
    geo.GeoPoint[] path = new geo.GeoPoint[pointCount];
    int index = 0;
    for (int i = 0; i < legCount; i++) {
      ProtoBuf leg = route.getProtoBuf(7, i);
      // The leg's start coordinates sit two messages deep, under field 8 and then field 14.
      ProtoBuf startPoint = leg.getProtoBuf(8).getProtoBuf(14);
      int lat = startPoint.getInt(1);
      int lng = startPoint.getInt(2);
      path[(index++)] = new geo.GeoPoint(lat, lng);
      byte[] points = leg.getBytes(9);
      if (points != null) {
        // Each following point is stored as two big-endian 16-bit deltas.
        for (int ix = 0; ix < points.length; ) {
          lat += (short)((points[(ix++)] & 0xFF) << 8 | points[(ix++)] & 0xFF);
          lng += (short)((points[(ix++)] & 0xFF) << 8 | points[(ix++)] & 0xFF);

          path[(index++)] = new geo.GeoPoint(lat, lng);
        }
      }
    }
    return path;
  }

  public boolean hasNoSteps() {
    return noSteps;
  }

  /**
   * Skips the first and last stops and keeps enabled, visible ones whose getDistance exceeds d, in
   * route order. stopPoints must be non-null.
   */
  public Collection getStopsBeyond(double d) {
    ArrayList stops = new ArrayList();
    for (int i = 1; i < stopPoints.length - 1; i++)
      if ((stopPoints[i].isEnabled()) && (!stopPoints[i].isHidden()) && 
        (stopPoints[i].getDistance() > d))
        stops.add(stopPoints[i]);
    return stops;
  }

  public long getCreatedTime() {
    return createdTime;
  }

  /**
   * Dropping the ranges makes hasTransitSegments false. The time table is rebuilt from steps,
   * replacing any parsed table, while transitOnly keeps its constructed value.
   */
  public void clearSegments() {
    segmentRanges = null;
    buildTimeTable();
  }

  public boolean getTransitOnly() {
    return transitOnly;
  }

  RouteEvent getOwner() {
    return owner;
  }

  void setOwner(RouteEvent owner) {
    this.owner = owner;
  }

  public RouteOption[] getLegs() {
    return legs;
  }

  public boolean getAlternateModes() {
    return alternateModes;
  }

  public boolean getRestricted() {
    return restricted;
  }

  public boolean getSpecialStop() {
    return specialStop;
  }

  /**
   * True as soon as any step transition has type 2, 3 or 9.
   */
  static boolean hasAlternateModeSteps(DirectionsStep[] steps) {
    for (int i = 0; i < steps.length; i++) {
      for (Iterator iterator = steps[i].getTransitions().iterator(); iterator.hasNext(); ) {
        TypedText text = (TypedText)iterator.next();
        switch (text.getType()) {
        case 2:
        case 3:
        case 9:
          return true;
        }
      }
    }
    return false;
  }

  /**
   * True as soon as any step transition has type 4.
   */
  static boolean hasRestrictedStep(DirectionsStep[] steps) {
    for (int i = 0; i < steps.length; i++) {
      for (Iterator iterator = steps[i].getTransitions().iterator(); iterator.hasNext(); ) {
        TypedText text = (TypedText)iterator.next();
        if (text.getType() == 4) {
          return true;
        }
      }
    }
    return false;
  }
}
