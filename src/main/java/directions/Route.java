package directions;

import geo.GeoPoint;
import geo.PointCodec;
import geo.ZoomLevel;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.PlaceLabels;
import com.google.wireless.googlenav.proto.j2me.DirectionsMessageTypes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import geometry.Bounds;
import util.StringUtil;

/**
 * Route data parsed from a directions response.
 */
public class Route {
  /**
   * Legs of this route.
   */
  RouteStep[] legs;
  /**
   * Points in this route.
   */
  private GeoPoint[] points;
  
  /**
   * Steps of this route.
   */
   private RouteItem[] steps;

  /**
   * A list of indices of legs at which the leg bounds change.
   */
  private List transferIndices;
  
  /**
   * The start point of each leg.
   */
  private GeoPoint[] legStartPoints;

  /**
   * The geo-coordinates where the route starts.
   */
  GeoPoint startPoint;

  /**
   * The geo-coordinates where the route ends.
   */
  private GeoPoint endPoint;

  /**
   * Base travel time without traffic.
   */
  private int baseTime;

  /**
   * True if baseTime is set.
   */
  private boolean hasBaseTime;

  /**
   * The time mode of this route.
   */
  private int timeMode;

  /**
   * True if timeMode is set.
   */
  private boolean hasTimeMode;

  /**
   * The traffic delay.
   */
  int delayValue;

  /**
   * The traffic level for the route.
   */
  private TrafficLevel trafficLevel;

  /**
   * The note associated with this route.
   */
  private String notes;

  /**
   * Start and end information for this route.
   */
  private ProtoBuf startInfo;
  private ProtoBuf endInfo;

  /**
   * True if this route has consecutive legs of kind 2, which get aggregated.
   */
  private boolean aggregated;

  /**
   * The title associated with this route.
   */
  private String title;

  /**
   * The dimensions of the overall route.
   */
  int latitudeSpan, longitudeSpan;

  /**
   * The center of the view
   */
  GeoPoint center;

  /**
   * The parent.
   */
  final DirectionsRoute context;

  /**
   * Per-point estimates of traffic times.
   */
  private int[] cumulativeTimes;

  /**
   * True if the route points were parsed successfully.
   */
  private boolean timingValid;

  /**
   * The localized names of the route.
   */
  protected List names;

  /**
   * Constructs a new {@link Route} using the {@code context} for reference.
   *
   * @param context the parent.
   */

  Route(DirectionsRoute context) {
    // Until timings are applied, cumulativeTimes is empty and timing is invalid.
    this.context = context;
    this.cumulativeTimes = new int[0];
    this.timingValid = false;
  }

  /**
   * Creates a new route.
   *
   * @param pb the proto for the route.
   */
  Route(DirectionsRoute context, ProtoBuf pb) {
    this.context = context;
    this.cumulativeTimes = new int[0];
    this.timingValid = false;

    // Now starts to parse the proto buffer and save the parcels in Route.
    ProtoBuf routePb = pb.getProtoBuf(9);

    // Order matters. The header supplies baseTime and delayValue for applyTimings, and points must
    // exist before bounds and legs, which index into them. The later steps run even when point
    // parsing fails, with points partly filled and start and end unset.
    parseHeader(pb);
    names = parseNames(pb);
    timingValid = parsePoints(routePb);
    applyTimings(routePb);
    computeBounds();
    parseLegs(routePb);
  }

  /**
   * @return the title of the route.
   */
  public String getTitle() {
    return title;
  }

  /**
   * @return true if the route points were parsed successfully.
   */
  public boolean isTimingValid() {
    return timingValid;
  }
  
  /**
   * Gets a step using an int index
   *
   * @param index int.
   * @return a RouteItem
   */
   public RouteItem getStep(int index){
    // Returns null only when steps were never built; an index outside the array throws.
    return (steps == null) ? null : steps[index];
   }
   
  public List getNames() {
    return names;
  }
  
  /**
   * @return the number of steps in this route.
   */
   public int getStepCount(){
    return (steps == null) ? 0 : steps.length;
   }
   
  /** @return the leg at the given index. */
  public RouteStep getLeg(int index) {
    return legs[index];
  }

  /** @return the number of legs. */
  public int getLegCount() {
    return legs.length;
  }

  /**
   * @param index the leg index.
   * @return where the leg starts.
   */
  public GeoPoint getLegStart(int index) {
    return legs[index].getPoint();
  }

  /**
   * Gets the bounds of a leg, which may be null.
   *
   * @param index The leg index.
   *
   * @return the bounds of the route leg.
   */
  public Bounds getLegEnd(int index) {
    return legs[index].getBounds();
  }

  /**
   * @return a list of indices of route legs at which the leg bounds change.
   */
  public List getTransferIndices() {
    return transferIndices;
  }

  /**
   * @return the all the point data for the entire route.
   */
  public GeoPoint[] getPoints() {
    return points;
  }

  /**
   * @return true if any leg has bounds.
   */
  public boolean hasLegNotices() {
    boolean rval = false;
    for (RouteStep r : legs) {
      if (r.getBounds() != null) {
        return true;
      }
    }
    return rval;
  }

  /**
   * Checks to see if the requested leg exists.
   *
   * @param index the index of the leg in question.
   * @return true whether the requested leg exists in this route.
   */
  public boolean hasLeg(int index) {
    // Unlike getLeg, this tolerates a null legs array, a bad index and a null entry.
    return legs != null && index >= 0 && index < legs.length
        && legs[index] != null;
  }

  /**
   * Gets the point at the beginning of a leg.
   *
   * @param index the index of the leg in question.
   * @return the index of the point in the array path.
   */
  public int getLegPointIndex(int index) {
    return legs[index].getPointIndex();
  }

  /**
   * Gets the delay at a specified step.
   *
   * @param index the index of the step in question.
   * @return the delay value for a step, or 0 if there is no such step.
   */
  public int getStepDelay(int index) {
    // Returns 0 only for a null steps array or a null entry; an index outside the array throws.
    return steps != null && steps[index] != null ?
        steps[index].getDelay() : 0;
  }

  /**
   * @return the start point of the route
   */
  public GeoPoint getStartPoint() {
    return startPoint;
  }

  /**
   * @return the end point of the route
   */
  public GeoPoint getEndPoint() {
    return endPoint;
  }

  /**
   * Gets the duration of a step.
   *
   * @param index int.
   * @return a long.
   */
  public long getStepDuration(int index) {
    return steps[index].getRouteStep().getDurationMillis();
  }

  /**
   * Checks if a given leg is aggregated.
   *
   * @param index the index of the leg in question.
   * @return true if the given leg is aggregated.
   */
  public boolean isLegAggregated(int index) {
    // Kind 2 is the kind parseLegs groups into aggregate features.
    return legs[index].getKind() == 2;
  }

  /**
   * @return the base time.
   */
  public int getBaseTime() {
    return baseTime;
  }

  /**
   * @return true if base time is set.
   */
  public boolean hasBaseTimeValue() {
    return hasBaseTime;
  }

  /**
   * @return the time mode as int.
   */
  public int getTimeMode() {
    return timeMode;
  }

  /**
   * @return true if time mode is set.
   */
  public boolean hasTimeModeValue() {
    return hasTimeMode;
  }

  /**
   * @return the time mode as string
   */
  public String getDepartureLabel() {
    return DistanceFormatter.formatDistance(getTimeMode(),
      context.getDisplayUnits());
  }

  /**
   * @return the note for route as string.
   */
  public String getNotes() {
    return notes;
  }

  /**
   * @return the amount of delay.
   */
  public int getDelayValue() {
    return delayValue;
  }

  /**
   * @return the traffic level.
   */
  public TrafficLevel getTrafficLevel() {
    return trafficLevel;
  }

  /**
   * Start point info.
   */
  public ProtoBuf getStartInfo() {
    return startInfo;
  }

  /**
   * End point info.
   */
  public ProtoBuf getEndInfo() {
    return endInfo;
  }

  /**
   * @return true if this route has aggregate legs.
   */
  public boolean isAggregated() {
    return aggregated;
  }

  /**
   * Parses the header for route.
   *
   * @param pb the pb for route.
   */
  private void parseHeader(ProtoBuf pb) {
    ProtoBuf routePb = pb.getProtoBuf(9);
    this.title = pb.getString(20);
    // The has flags let fillProto write base time and time mode back only when they were present.
    this.hasBaseTime = routePb.has(2);
    this.baseTime = ProtoBufUtil.getInt(routePb, 2);
    this.hasTimeMode = routePb.has(1);
    this.timeMode = ProtoBufUtil.getInt(routePb, 1);
    this.notes = ProtoBufUtil.getString(routePb, 6);
    this.delayValue = ProtoBufUtil.getInt(routePb, 3);
    // A base time of 0 makes the level UNKNOWN.
    this.trafficLevel = TrafficLevel.classify(delayValue, baseTime);

    this.startInfo = routePb.getProtoBuf(4);
    this.endInfo = routePb.getProtoBuf(5);
  }

  /**
   * Parses the names on route.
   *
   * @param pb the pb for route
   * @return the list of the names on route.
   */
  private List parseNames(ProtoBuf pb) {
    int namesCount = pb.getCount(26);
    List result = new ArrayList(namesCount);
    for (int i = 0; i < namesCount; i++) {
      result.add(new LocalizedName(pb.getProtoBuf(26, i)));
    }
    return result;
  }

  /**
   * Reads points from encoded delta protocol buffer stream. These
   * buffers contain a starting point and a list of point deltas.
   *
   * @param pb protocol buffer for the point deltas.
   * @param offset the offset into points to which to write point data.
   * @return true on success.
   */
  private boolean readPointDeltas(ProtoBuf pb, int offset) {
    ProtoBuf latLngPb = pb.getProtoBuf(8);

    // parsePoints resets the format to -1, so the first point set of a route decides it for all
    // later sets.
    if (context.pointFormat == -1) {
      context.pointFormat = DirectionsRoute.readPointFormat(latLngPb);
    }

    // points[offset] holds the absolute start point. Each delta pair then fills the next slot from
    // offset + 1.
    int idx = offset + 1;
    int lat;
    int lng;
    points[offset] = PointCodec.readLocation(latLngPb);
    ZoomLevel zoom = PointCodec.readZoom(latLngPb);
    byte[] data = pb.getBytes(9);
    if (data == null) {
      data = new byte[0];
    }
    DataInput input = new DataInputStream(new ByteArrayInputStream(data));
    boolean success = true;

    try {
      // The loop ends only by an exception. Each delta is two shorts, 4 bytes. When the data runs
      // out, even mid-pair, EOFException ends parsing and a half pair is dropped.
      while (true) {
        short deltaX = input.readShort();
        short deltaY = input.readShort();

        GeoPoint previousPoint = points[idx - 1];
        // With format 4 the deltas are offsets at the set's zoom level; otherwise they are added
        // to latitude and longitude in E6 units.
        if (context.pointFormat == 4) {
          // The data must not hold more pairs than countPoints reports for this set. Extra pairs
          // write into the next set's slots, and an overrun of the whole array is not caught here.
          points[idx++] = previousPoint.offsetByPixels(deltaX, deltaY, zoom);
        } else {
          lat = deltaX + previousPoint.getLatitudeE6();
          lng = deltaY + previousPoint.getLongitudeE6();
          points[idx++] = new GeoPoint(lat, lng);
        }
      }
    } catch (EOFException eof) {
      // We expect to be here at the end-of-file.
      // In fact, we break out of the loop here and finish parsing normally.
    } catch (IOException io) {
      // Points written before the error stay in the array.
      success = false;
    }

    return success;
  }

  /**
   * Tests whether a value lies in an interval that may wrap around.
   *
   * @param k value we wish to fit into interval.
   * @param x one end of the interval.
   * @param y other end of interval.
   * @return whether k lies in [x, y] when x <= y, or outside (y, x) when y < x.
   */
  boolean isBetween(int k, int x, int y) {
    boolean result = false;
    // With x = 350,000,000 and y = 10,000,000, k = 5,000,000 is inside and k = 180,000,000 is not.
    if (y < x) {
      // Interval wraps around the 0-360 seam.
      result = (k <= y) || (k >= x);
    } else {
      // Interval is inside 0-360 seam.
      result = (k <= y) && (k >= x);
    }
    return result;
  }

  /**
   * Computes the latitude span, the longitude span and the center of the
   * points in this route.
   *
   * Longitude has to deal with crossing the 180 degree meridian: longitudes
   * wrap around at 360000000 (360 degrees in E6 units). For each pair of
   * points the shorter way around is taken, and the left or right side of the
   * span is moved along it. If a point falls inside the current span while
   * the span moves, the span covers the whole circle.
   */
  void computeBounds() {
    // Return early if there is nothing to measure.
    if (points.length == 0) {
      // Spans and center keep their previous values.
      return;
    }
    int leftLongitude  = points[0].getLongitudeE6();
    int rightLongitude = points[0].getLongitudeE6();
    int topLatitude    = points[0].getLatitudeE6();
    int bottomLatitude = points[0].getLatitudeE6();

    longitudeSpan = 0;
    latitudeSpan  = 0;

    center = new GeoPoint(0, 0);

    for (int i = 1; i < points.length; i++) {
      // Sweep over points and measure horizontal distance in both directions
      // to pick the smaller longitude range.
      // East.
      int rightLongitudeDistance = (points[i].getLongitudeE6() -
          points[i - 1].getLongitudeE6());
      // From 179,000,000 to -179,000,000, east is -358,000,000 + 360,000,000 = 2,000,000 and west
      // is 358,000,000, so the step goes east.
      if (rightLongitudeDistance < 0) {
        rightLongitudeDistance += 360000000;
      }
      // West.
      int leftLongitudeDistance = (points[i - 1].getLongitudeE6() -
          points[i].getLongitudeE6());
      if (leftLongitudeDistance < 0) {
        leftLongitudeDistance += 360000000;
      }
      // Ties go east.
      if (leftLongitudeDistance < rightLongitudeDistance) {
        // The left edge moves only when the westward arc from the previous point passes over it. A
        // point already inside the span leaves the edge alone.
        if (isBetween(leftLongitude, points[i].getLongitudeE6(),
            points[i - 1].getLongitudeE6()) &&
            leftLongitude != points[i].getLongitudeE6()) {
          // A new point inside the current span while an edge moves means the route has gone all
          // the way round.
          if (isBetween(points[i].getLongitudeE6(), leftLongitude,
                  rightLongitude)) {
            // The span covers the whole circle.
            longitudeSpan = 360000000;
          }
          leftLongitude = points[i].getLongitudeE6();
        }
      } else {
        if (isBetween(rightLongitude, points[i - 1].getLongitudeE6(),
            points[i].getLongitudeE6()) &&
            rightLongitude != points[i].getLongitudeE6()) {
          if (isBetween(points[i].getLongitudeE6(), leftLongitude,
              rightLongitude)) {
            // The span covers the whole circle.
            longitudeSpan = 360000000;
          }
          rightLongitude = points[i].getLongitudeE6();
        }
      }

      // top is never below bottom, so one point can raise the top or lower the bottom but not
      // both.
      if (points[i].getLatitudeE6() > topLatitude) {
        topLatitude = points[i].getLatitudeE6();
      }
      else if (points[i].getLatitudeE6() < bottomLatitude) {
        bottomLatitude = points[i].getLatitudeE6();
      }
    }
    // Take the wider of the measured span and the whole-circle span.
    if (rightLongitude >= leftLongitude) {
      // Take the wider of this span and the whole-circle value set in the loop.
      final int span = rightLongitude - leftLongitude;
      longitudeSpan = span > longitudeSpan ? span : longitudeSpan;
    } else {
      // The span crosses the 180 degree meridian.
      final int span = 360000000 - (leftLongitude - rightLongitude);
      // Left 170,000,000 and right -170,000,000 give 360,000,000 - 340,000,000 = 20,000,000.
      longitudeSpan = span > longitudeSpan ? span : longitudeSpan;
    }
    latitudeSpan = topLatitude - bottomLatitude;

    // The center longitude is not wrapped. Left 170,000,000 plus half of 20,000,000 gives
    // 180,000,000, and wider spans go past it.
    center = new GeoPoint((bottomLatitude + topLatitude) / 2,
        leftLongitude + longitudeSpan / 2);
  }

  /**
   * Parses the encoded point sets of the route.
   *
   * @param pb the parent protocol buffer object.
   * @return true on success.
   */
  private boolean parsePoints(ProtoBuf pb) {
    // Reset so the first point set of this route sets the format, not a value left from an earlier
    // route.
    context.pointFormat = -1;

    int pointSets = pb.getCount(7);

    // The array is sized for all sets first, so each set can be written at its running offset.
    int size = 0;
    for (int i = 0; i < pointSets; i++) {
      size += DirectionsRoute.countPoints(pb.getProtoBuf(7, i));
    }
    points = new GeoPoint[size];

    int offset = 0;
    for (int i = 0; i < pointSets; i++) {
      ProtoBuf latLngPb = pb.getProtoBuf(7, i);
      if (!readPointDeltas(latLngPb, offset)) {
        return false;
      }
      offset += DirectionsRoute.countPoints(latLngPb);
    }

    // At least one point is required; an empty array throws here.
    startPoint = points[0];
    endPoint = points[points.length - 1];
    return true;
  }

  /**
   * Sets up local arrays for legs and points and fill with corresponding data
   * pulled from the route response.
   *
   * @param pb parent pb to the legs; pb contains leg data.
   */
  private void parseLegs(ProtoBuf pb) {
    // If the last leg is not kind 4, an arrival leg is appended to pb itself. The input proto
    // changes, and fillProto later writes the added leg back. With no legs nothing is added.
    int legCount = pb.getCount(10);

    // Repair route data - provide an arrival leg (travel mode 4) if there
    // isn't one.
    if ((legCount > 0)
        && (pb.getProtoBuf(10, legCount - 1).getInt(1) != 4)) {
      ProtoBuf arrivalPb = new ProtoBuf(DirectionsMessageTypes.LINE_SEGMENT);
      arrivalPb.setString(7,
          PlaceLabels.getDisplayLabel(this.context.destination));
      // The point index for the arrival leg should be one less than the
      // size of points array.
      arrivalPb.setInt(5, points.length - 1);
      arrivalPb.setInt(1, 4);

      // Reuse the info of the last leg segment for the arrival leg segment.
      ProtoBuf transitInfoPb =
          pb.getProtoBuf(10, legCount - 1).getProtoBuf(25);
      if (transitInfoPb != null) {
        arrivalPb.setProtoBuf(25, transitInfoPb);
      }

      legCount++;
      pb.addProtoBuf(10, arrivalPb);
    }

    legs = new RouteStep[legCount];
    legStartPoints = new GeoPoint[legCount];
    this.transferIndices = Lists.newArrayList();
    aggregated = false;
    boolean aggregatedPrev = false;

    // Now parse steps for the route
    for (int i = 0; i < legCount; i++) {
      legs[i] = new RouteStep(pb.getProtoBuf(10, i));

      // Indices at or past the last point are clamped so that points can be indexed below.
      if (legs[i].getPointIndex() >= points.length - 1) {
        // Clamp the point index to the last point.
        legs[i].setPointIndex(points.length - 1);
      }

      // All legs contain a point.
      legs[i].setPoint(legStartPoints[i] = points[legs[i].getPointIndex()]);

      // Only transit routes can be aggregated, and once the flag is set the check stops. Kinds 2,
      // 2 set it; kinds 2, 1, 2 do not.
      if (!aggregated && context.isTransit()) {
        // Two consecutive legs of kind 2 make the route aggregated.
        if (legs[i].getKind() == 2) {
          if (aggregatedPrev) {
            aggregated = true;
          }
          aggregatedPrev = true;
        } else {
          aggregatedPrev = false;
        }
      }

      // Bounds A, A, B, null give transfer indices 0, 2, 3. Objects.equal treats two nulls as
      // equal.
      if (i == 0) {
        // First leg always has a transfer.
        this.transferIndices.add(Integer.valueOf(0));
      } else {
        Bounds prevLeg = legs[i-1].getBounds();
        Bounds leg = legs[i].getBounds();

        if (!Objects.equal(leg, prevLeg)) {
          this.transferIndices.add(Integer.valueOf(i));
        }
      }
    }

    List parsedSteps = new ArrayList();

    boolean parsedTheFirstStep = false;
    AggregateFeature agg = null;

    for (int i = 0; i < legs.length; i++) {
      RouteStep leg = legs[i];
      int point = leg.getPointIndex();

     // Excluded legs yield no step but do not close an open aggregate, so kind 2 legs on both
     // sides of one end up in the same feature.
     if (!leg.isIncluded()) {
        continue;
     }

      if (leg.getKind() == 2) {
        // Wrap a route item inside a aggregate item.
        RouteItem step = new RouteItem(leg, i,
              0,
              point, this.points[point], leg.getName());

        // In aggregated routes, every kind 2 leg up to the next leg of another kind goes into one
        // feature. The feature is listed when created, so steps added later still appear.
        // Otherwise each kind 2 leg is its own step.
        if (isAggregated()) {
          // Initialize aggregate if required and keep adding steps.
          if (agg == null) {
            agg = new AggregateFeature(leg, i,
                point, this.points[point], leg.getName());
            parsedSteps.add(agg);
          }
          agg.addStep(step);
        } else {
          parsedSteps.add(step);
        }
      } else {
        int travelMode;
        // Kind 1 maps to mode 1, kind 4 to mode 3, and every other kind to mode 0.
        switch (leg.getKind()) {
          case 1 :
            travelMode = 1;
            break;
          case 4 :
            travelMode = 3;
            break;
          default :
            travelMode = 0;
            break;
        }

        // If there is an aggregate leg that defers its street name, set it now.
        if (agg != null) {
          String streetName;
          // The aggregate takes the end name of a leg in mode 3 and the start name of any other
          // leg.
          if (travelMode == 3) {
            streetName = legs[i].getEndName();
          } else {
            streetName = legs[i].getStartName();
          }
          agg.getRouteStep().setName(streetName);
          // Closing the aggregate makes the next kind 2 leg start a new one.
          agg = null;
        }

        RouteItem current = new RouteItem(leg, i, travelMode,
              point, this.points[point], leg.getName());

        parsedSteps.add(current);

        // This block needs a following leg. The last leg must map to mode 3, or reading legs[i +
        // 1] throws.
        if (context.isTransit()
            && travelMode != 3) {

          // Only the first transit leg not in mode 3 is flagged as the first leg.
          if (!parsedTheFirstStep) {
            current.setFirstLeg(true);
          }

          parsedTheFirstStep = true;

          // Add an item at the start point of the next leg.
          point = legs[i + 1].getPointIndex();
          parsedSteps.add(new RouteItem(leg, i,
              2,
              point, this.points[point], legs[i+1].getName()));
        }
      }
    }

    steps = new RouteItem[parsedSteps.size()];
    parsedSteps.toArray(steps);
  }

  /**
   * Replaces aggregate route items by their individual steps.
   */
  public void flattenAggregates() {
    // Only transit routes are flattened. Aggregates are replaced by their steps in order, and the
    // current step index is reset because step positions shift.
    if (context.isTransit()) {
      List flattenedSteps = new ArrayList();
      for (int i = 0; i < steps.length; i++) {
        RouteItem itm = steps[i];
        if (itm.isAggregatable() && itm.isAggregate()) {
          AggregateFeature agg = (AggregateFeature) itm;
          for (int x = 0; x < agg.stepCount(); x++) {
            flattenedSteps.add(agg.getStep(x));
          }
        } else {
          flattenedSteps.add(itm);
        }
      }
      steps = (RouteItem[]) flattenedSteps.toArray(
          new RouteItem[flattenedSteps.size()]);
      // Reset the current step.
      context.currentStepIndex = 0;
    }
  }

  /**
   * @return true if this route contains an aggregate step.
   */
  public boolean hasAggregateStep() {
    // Steps are scanned only when the route was marked aggregated.
    if (isAggregated()) {
      for (int i = 0; i < steps.length; i++) {
        if (steps[i].isAggregatable()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @param i the index of the point in question.
   * @return the delta in the x axis at this location.
   */
  private int getPointDeltaX(int i) {
    GeoPoint lastPoint = points[i - 1];

    // Format 1 gives E6 latitude and longitude differences. Every other format gives pixel
    // differences at zoom level 22.
    if (context.pointFormat == 1)
      return points[i].getLatitudeE6()
          - lastPoint.getLatitudeE6();
    ZoomLevel z = ZoomLevel.of(22);
    return points[i].getX(z)
        - lastPoint.getX(z);
  }

  /**
   * @param i the index of the point in question.
   * @return the delta in the y axis at this location.
   */
  private int getPointDeltaY(int i) {
    GeoPoint lastPoint = points[i - 1];

    if (context.pointFormat == 1)
      return points[i].getLongitudeE6()
        - lastPoint.getLongitudeE6();
    ZoomLevel z = ZoomLevel.of(22);
    return points[i].getY(z)
        - lastPoint.getY(z);
  }

  /**
   * Tests whether a given integer in longitude/latitude representation fits
   * into a short (2 bytes)
   *
   * @param coord the coordinate to test
   * @return whether it fits into a short
   */
  private boolean fitsShort(int coord) {
    // 40,000 does not fit, since a short holds -32,768 to 32,767.
    return (coord >= Short.MIN_VALUE) && (coord <= Short.MAX_VALUE);
  }

  /**
   * Serializes the route into the given protocol buffer.
   *
   * @param rootPb the protocol buffer to serialize the route to.
   */
  public void fillProto(ProtoBuf rootPb) {
    ProtoBuf pb = new ProtoBuf(DirectionsMessageTypes.ROUTE);
    rootPb.addProtoBuf(9, pb);

    // Fill in the title
    if (!StringUtil.isEmpty(title)) {
      rootPb.setString(20, title);
    }

    // Set the base time.
    if (hasBaseTimeValue()) {
      pb.setInt(2, getBaseTime());
    }

    // Set the time mode.
    if (hasTimeModeValue()) {
      pb.setInt(1, getTimeMode());
    }

    // Set the note.
    if (!StringUtil.isEmpty(notes)) {
      pb.setString(6, notes);
    }

    // Store a delay of -1.
    if (context.shouldResetDelay()) {
      // The delay is written only as -1, when a reset is requested; otherwise field 3 is left out.
      pb.setInt(3, -1);
    }

    // Set the start and end info.
    if (startInfo != null) {
      // End info is written whenever start info exists, and never without it.
      pb.setProtoBuf(4, startInfo);
      pb.setProtoBuf(5, endInfo);
    }

    // Fill in the point data for the path.
    GeoPoint startPoint = points[0];

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutput dataOut = new DataOutputStream(buffer);
    // i is declared outside the loop so the leg loop below can reuse it.
    int i = 1;
    try {
      for (; i < points.length; i++) {
        int dx = getPointDeltaX(i);
        int dy = getPointDeltaY(i);

        // A delta too large for a short is not written. The current segment is closed, and
        // points[i] starts a new one.
        if (fitsShort(dx) && fitsShort(dy)) {
          dataOut.writeShort(dx);
          dataOut.writeShort(dy);
        } else {
          // This won't fit into a single segment... start a new segment
          ProtoBuf line = DirectionsRoute.buildPointDeltas(
              DirectionsRoute.encodePoint(startPoint, context.pointFormat),
              buffer.toByteArray());
          pb.addProtoBuf(7, line);
          buffer = new ByteArrayOutputStream();
          dataOut = new DataOutputStream(buffer);
          startPoint = points[i];
        }
      }
    } catch (IOException ioe) {
      // Can't happen.
    }
    // Catch remaining points in current segment
    // Set up the start location and write all the deltas
    ProtoBuf line = DirectionsRoute.buildPointDeltas(
        DirectionsRoute.encodePoint(startPoint, context.pointFormat),
        buffer.toByteArray());
    // The last segment is always added, even with no deltas when only one point remains.
    pb.addProtoBuf(7, line);

    // Fill in the instructions for the route
    for (i = 0; i < legs.length; i++) {
      pb.addProtoBuf(10, legs[i].getProto());
    }
  }

  /**
   * Read relevant times from a route object.
   */
  private void readTimeFields(ProtoBuf pb, boolean fullUpdate) {
    // Only a full update refreshes the base time. The traffic level is always recomputed against
    // the current base time.
    if (fullUpdate) {
      hasBaseTime = pb.has(2);
      baseTime = ProtoBufUtil.getInt(pb, 2);
    }

    delayValue = ProtoBufUtil.getInt(pb, 3);
    this.trafficLevel = TrafficLevel.classify(delayValue, baseTime);
  }

  /**
   * Builds the time at each point along the route from the annotated point
   * times. Between two annotated points the time is interpolated in
   * proportion to the distance travelled. If an annotated point index is out
   * of bounds, no times are kept.
   */
  private void applyTimings(ProtoBuf pb) {
    int numPoints = points.length;
    int numAnnotatedPoints = pb.getCount(12);
    // With no annotations, cumulativeTimes stays the empty array.
    if (numAnnotatedPoints == 0) {
      return;
    }
    // Set up the start time
    int lastPointIndex = 0;
    // The start time is base time plus delay; an annotation at index 0 replaces it.
    int lastPointTime = baseTime + delayValue;
    cumulativeTimes = new int[numPoints];
    cumulativeTimes[0] = lastPointTime;

    // Set up the segment distance
    int[] segmentDistances = new int[numPoints];
    // segmentDistances[i] is the distance from point i - 1 to point i; entry 0 stays 0.
    for (int i = 1; i < numPoints; i++) {
      GeoPoint prevPoint = points[i - 1];
      segmentDistances[i] = (int) Math.sqrt(points[i].distanceSquared(prevPoint));
    }

    for (int j = 0; j < numAnnotatedPoints; j++) {
      ProtoBuf annotationPb = pb.getProtoBuf(12, j);

      int curPointTime = annotationPb.getInt(14);
      int curPointIndex = annotationPb.getInt(13);

      // Make sure that the index is in bounds
      if (curPointIndex >= numPoints) {
        // An index past the last point discards every time computed so far.
        cumulativeTimes = new int[0];
        return;
      }
      // An index not above the previous one runs the fill loops zero times.
      if (curPointIndex != 0) {
        // Total distance between the last and this annotated point.
        long segment = 0;
        for (int i = lastPointIndex; i < curPointIndex; i++) {
          segment += segmentDistances[i + 1];
        }
        long distanceWalked = 0;
        // A zero-length stretch is divided by 1, so all its points get the later time.
        if (segment == 0) {
          segment = 1;
        }
        // Do a band fill between the last index and this index
        for (int i = lastPointIndex; i < curPointIndex; i++) {
          distanceWalked += segmentDistances[i + 1];
          // Times grow in proportion to distance. From time 100 at point 0 to 200 at point 2, with
          // distances 30 and 10, point 1 gets 100 + 100 * 30 / 40 = 175. The product is a long, so
          // it does not overflow int.
          cumulativeTimes[i + 1] =
            (int) (lastPointTime +
                    ((curPointTime - lastPointTime) * distanceWalked) / segment);
        }
      } else {
        cumulativeTimes[0] = curPointTime;
      }
      lastPointIndex = curPointIndex;
      lastPointTime = curPointTime;
    }
  }

  /**
   * Is there a leg that overriddes the mode?
   */
  public boolean hasLegOverride() {
    boolean hasOverride = false;
    for (int i = 0; i < legs.length; i++) {
      // One leg with field 17 is enough.
      if (legs[i].getProto().has(17)) {
        hasOverride = true;
        break;
      }
    }
    return hasOverride;
  }
}
