/*
 * Map-matches each location fix onto a route, keeping the candidates from the previous fix and the
 * last accepted match between calls to process(). Each fix first tries to advance the earlier
 * candidates within a search radius around their old positions. Only when none advance does it
 * scan every segment for fresh candidates, which start as COULD_BE_VALID or are dropped. The best
 * candidate is chosen by validity, segment order, distance to the line and position. Near
 * duplicates are then removed, and the status becomes CERTAIN, NEEDS_MORE_FIXES or OFF_ROUTE
 * depending on validity and how many other valid candidates remain. Tuning values are static and
 * reloaded from ClientParams by every constructor call.
 */
package location;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import geo.GeoPoint;
import transit.ClientConfig;
import transit.ClientParams;
import transit.GeoMath;
import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.SegmentType;
import transit.route.TransitRoute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Map-matches location fixes to positions along a route.
 */
class RouteMatcher implements FixFilter {

  /**
   * Shared by all instances and overwritten by each new RouteMatcher from ClientParams.
   */
  private static float gpsSpeedFactor;
  private static float maxSpeed;
  private static float minSearchRadius;
  private static float minimumStep;

  /**
   * Route distance used to remove duplicates, to shift search bounds across segments, and as the
   * limit on distanceLessAccuracy.
   */
  private static float proximityThreshold;
  private static float scaleFactor;

  private static float maxOffset;

  private static float minOffset;

  private static float segmentTolerance;

  /**
   * Candidates kept from the previous fix; updateCandidates() replaces them as a whole after each
   * call to process().
   */
  private final ArrayList candidates = Lists.newArrayList();
  /**
   * Accepted match from the previous fix, or null when that fix was not accepted; in that case no
   * preferred candidate is advanced first.
   */
  private MatchCandidate lastMatch = null;
  private final TransitRoute route;

  public RouteMatcher(TransitRoute route) {
    this.route = route;
    loadSettings();
  }

  private void loadSettings() {
    ClientConfig config = ClientParams.get();
    proximityThreshold = config.speedThreshold + config.headingTolerance;
    maxSpeed = config.confidence;
    gpsSpeedFactor = config.turnLookahead;
    minSearchRadius = config.warningDistance;
    segmentTolerance = config.snapDistance;
    minimumStep = config.arrivalRadius;
    scaleFactor = config.startDistance;
    minOffset = config.stepDistance;
    maxOffset = config.bearingTolerance;
  }

  @Override
  public FixResult process(TrackedLocation location) {
    FixResult result;
    MatchCandidate match = null;

    // A coordinate of exactly 0 is treated as missing, so a fix on the equator or the prime
    // meridian throws IllegalArgumentException.
    Preconditions.checkArgument(location.getLatitude() != 0 && location.getLongitude() != 0,
        "Location should have both latitude and longitude");

    ArrayList currentCandidates = collectCandidates(location);
    if (currentCandidates.isEmpty()) {
      result = new FixResult(FixStatus.OFF_ROUTE, null);
    } else {
      // Find the best candidate among the current candidates.
      match = selectBest(currentCandidates, lastMatch);
      // Resolved before removal, so duplicates are measured from the match's final position.
      RoutePosition matchedPosition = match.getResolvedPoint();
      // Drops other candidates within proximityThreshold of the match, so they neither count as
      // competing valid candidates below nor carry over to the next fix.
      removeCloseCandidates(currentCandidates, match, matchedPosition);

      // Check the validity of the match, and if needed use disambiguation rules
      // to reject or accept.
      switch (match.getValidity()) {
        case VALID:
          // No need to do anything more
          result = new FixResult(FixStatus.CERTAIN, matchedPosition);
          break;
        case COULD_BE_VALID:
          // Other valid candidates keep this match from being certain
          if (countOtherValid(match, currentCandidates) == 1) {
            result = new FixResult(FixStatus.CERTAIN, matchedPosition);
            match.setValidity(Validity.VALID);
          } else {
            result = new FixResult(FixStatus.NEEDS_MORE_FIXES, matchedPosition);
            // Not accepted: lastMatch becomes null, but the candidates are still kept for the next
            // fix.
            match = null;
          }
          break;
        // INVALID and ALMOST_INVALID matches report OFF_ROUTE.
        default:
          result = new FixResult(FixStatus.OFF_ROUTE, null);
          match = null;
      }
    }

    // Remember the candidates and the accepted match, if any, for the next fix.
    updateCandidates(currentCandidates, match);
    return result;
  }

  private void removeCloseCandidates(ArrayList candidates,
      MatchCandidate except, RoutePosition matchedPosition) {
    Iterator it = candidates.iterator();
    while (it.hasNext()) {
      MatchCandidate candidate = (MatchCandidate) it.next();
      if (candidate == except) {
        continue;
      }
      RoutePosition position = candidate.getResolvedPoint();
      // Uses the absolute value, so candidates within the threshold on either side are removed.
      float distance = GeoMath.routeDistance(route, matchedPosition, position);
      if (Math.abs(distance) <= proximityThreshold) {
        it.remove();
      }
    }
  }

  private ArrayList collectCandidates(TrackedLocation location) {
    ArrayList currentCandidates = Lists.newArrayList();

    MatchCandidate bestMatch = null;

    if (lastMatch != null) {
      // The last match is advanced first, so its successor, if any, sits at the head of the list.
      bestMatch = advanceCandidate(lastMatch, location);
      if (bestMatch != null) {
        currentCandidates.add(bestMatch);
      }
    }

    for (int i = 0, len = candidates.size(); i < len; ++i) {
      MatchCandidate prev = (MatchCandidate) candidates.get(i);
      // Skipped because it was already advanced above.
      if (prev == lastMatch) {
        continue;
      }
      MatchCandidate advanced = advanceCandidate(prev, location);
      if (advanced != null) {
        currentCandidates.add(advanced);
      }
    }

    // A full-route scan happens only when no earlier candidate could be advanced, which includes
    // the first fix.
    boolean haveAdvancedCandidates = !currentCandidates.isEmpty();
    if (!haveAdvancedCandidates) {
      // No earlier candidate could be advanced: search all route segments
      // for new candidates.
      ArrayList newCandidates = collectRouteCandidates(location);
      for (int i = 0, len = newCandidates.size(); i < len; ++i) {
        MatchCandidate match = (MatchCandidate) newCandidates.get(i);
        updateValidity(match);
        if (match.getValidity() != Validity.INVALID) {
          currentCandidates.add(match);
        }
      }
    }
    return currentCandidates;
  }

  /**
   * Finds candidates near last's position and keeps those that pass isAheadOf(); the survivors
   * copy last's validity, and the best of them is chosen. A best candidate judged BACKWARD drops
   * from a valid state to ALMOST_INVALID, while one that is not backward and not valid is raised
   * to COULD_BE_VALID. Returns null when no candidate survives.
   */
  private MatchCandidate advanceCandidate(MatchCandidate last,
      TrackedLocation location) {
    MatchCandidate result = null;

    ArrayList newCandidates = collectNearbyCandidates(last, location);
    Iterator it = newCandidates.iterator();
    while (it.hasNext()) {
      MatchCandidate candidate = (MatchCandidate) it.next();
      boolean needsAdvancing =
        last.getResolvedPoint().progress == 0 || !candidate.segment.equals(last.segment);
      // Allow snapping to the start of the next segment when the last match
      // is at the start of its segment or the candidate is on another segment.
      candidate.resolve(needsAdvancing);
      if (isAheadOf(candidate, last)) {
        candidate.setValidity(last.getValidity());
      } else {
        it.remove();
      }
    }
    if (!newCandidates.isEmpty()) {
      MatchCandidate newCandidate = selectBest(newCandidates, last);
      newCandidate.updateDirection(last);
      boolean skipped =
          (newCandidate.getDirection() == Direction.BACKWARD);
      if (skipped && newCandidate.isValid()) {
        newCandidate.setValidity(Validity.ALMOST_INVALID);
      } else if (!skipped && !newCandidate.isValid()) {
        newCandidate.setValidity(Validity.COULD_BE_VALID);
      }
      result = newCandidate;
    }
    return result;
  }

  /**
   * Walks every segment, skipping walk segments when the fix reports a speed above maxSpeed;
   * passing -1, -1 searches each segment's whole shape.
   */
  private ArrayList collectRouteCandidates(TrackedLocation location) {
    ArrayList candidates = Lists.newArrayList();
    for (NodeIterator it = new NodeIterator(route); it.hasNext();) {
      NodeId segment = it.nextNode();

      if (location.hasSpeed() && route.getSegmentAt(segment).isWalkSegment()) {
        if (location.getSpeed() > maxSpeed) {
          continue;
        }
      }
      ArrayList newCandidates = createCandidates(segment, location, -1, -1);
      candidates.addAll(newCandidates);
    }
    return candidates;
  }

  /**
   * Only a bound that landed on a segment other than the anchor's is moved back by
   * proximityThreshold; a bound on the anchor's own segment stays as is.
   */
  private RoutePosition shiftBack(RoutePosition anchor, RoutePosition position) {
    if (position.index.equals(anchor.index)) {
      return position;
    } else {
      return GeoMath.advancePosition(route, position, -proximityThreshold);
    }
  }

  /**
   * Mirror of shiftBack(): a bound on another segment is moved forward by proximityThreshold.
   */
  private RoutePosition shiftForward(RoutePosition anchor, RoutePosition position) {
    if (position.index.equals(anchor.index)) {
      return position;
    } else {
      return GeoMath.advancePosition(route, position, proximityThreshold);
    }
  }

  /**
   * The search radius is the larger of elapsed seconds times gpsSpeedFactor and the straight
   * distance moved, at least minSearchRadius, plus both fixes' accuracies. Example: 3 s at factor
   * 10 with 20 moved gives 30, and adding accuracies of 8 and 5 gives 43. The route range runs
   * that radius each way from the last segment point.
   */
  private ArrayList collectNearbyCandidates(MatchCandidate last,
      TrackedLocation location) {
    float distance = GeoMath.distance(GeoMath.fromLocation(location), last.location);
    long dt = location.getTime() - last.time;
    float searchRadius = computeSearchRadius(distance, dt) + last.accuracy
        + location.getAccuracy();

    // Create new candidates
    RoutePosition anchor = last.getSegmentPoint();

    // Expand the route range
    RoutePosition min = GeoMath.advancePosition(route, anchor, -searchRadius);
    min = shiftBack(anchor, min);

    RoutePosition max = GeoMath.advancePosition(route, anchor, searchRadius);
    max = shiftForward(anchor, max);

    // Collect candidates on the segments from min to max.
    ArrayList selectedCandidates = Lists.newArrayList();

    // Starts at the segment holding min and stops after the one holding max.
    for (NodeIterator it = new NodeIterator(route).from(min.index);
        it.hasNext(); ) {
      NodeId segment = it.nextNode();

      if (location.hasSpeed() && route.getSegmentAt(segment).isWalkSegment()) {
        if (location.getSpeed() > maxSpeed) {
          continue;
        }
      }
      int minIndex = -1;
      int maxIndex = -1;
      // On the boundary segments, the search starts at the sub-segment containing min and ends one
      // past the one containing max; other segments keep -1 for both ends.
      if (segment.equals(min.index)) {
        minIndex = route.getSegmentAt(min.index).findShapeIndex(min.progress);
      }
      if (segment.equals(max.index)) {
        maxIndex = route.getSegmentAt(max.index).findShapeIndex(max.progress);
        ++maxIndex;
      }

      ArrayList overlaps = createCandidates(
          segment, location, minIndex, maxIndex);
      if (!overlaps.isEmpty() && segment.equals(min.index)) {
        // Drop the first candidate if it lies before the allowed range
        if (min.comparePosition(
            ((MatchCandidate) overlaps.get(0)).getSegmentPoint()) > 0) {
          overlaps.remove(0);
        }
      }
      if (!overlaps.isEmpty() && segment.equals(max.index)) {
        // Drop the last candidate if it lies beyond the allowed range
        int i = overlaps.size() - 1;
        if (max.comparePosition(
            ((MatchCandidate) overlaps.get(i)).getSegmentPoint())
            < 0) {
          overlaps.remove(i);
        }
      }
      selectedCandidates.addAll(overlaps);

      if (segment.equals(max.index)) {
        break;
      }
    }
    return selectedCandidates;
  }

  /**
   * Walks consecutive pairs of shape points from shapeIndex up to maxShapeIndex (the full shape
   * when that is negative) and projects the fix onto each pair. A candidate is kept when its
   * distance is under the reach scaled from the sub-segment length and its fraction lies within
   * segmentTolerance of 0..1.
   */
  private ArrayList createCandidates(NodeId segment, TrackedLocation location,
      int shapeIndex, int maxShapeIndex) {
    RouteSegment routeSegment = route.getSegmentAt(segment);
    List shapePoints = routeSegment.getShapePoints();

    ArrayList candidates = Lists.newArrayList();
    if (maxShapeIndex < 0) {
      maxShapeIndex = shapePoints.size();
    }
    GeoPoint a = routeSegment.getShapePoint(shapeIndex);
    while (shapeIndex < maxShapeIndex) {
      GeoPoint b = routeSegment.getShapePoint(shapeIndex + 1);
      GeoPoint point = GeoMath.fromLocation(location);
      
      if (a.equals(b)) {
        // Zero-length sub-segment: only a destination point is matched.
        if (routeSegment.getType() == SegmentType.DESTINATION) {
          float distance = GeoMath.distance(point, a);
          if (isWithinSegmentReach(distance, routeSegment, shapeIndex)) {
            MatchCandidate candidate = new MatchCandidate(route, segment,
                shapeIndex, location, distance, 0, true);
            candidates.add(candidate);
          }
        }
        // Skip to the next shape point
        a = b;
        ++shapeIndex;
        continue;
      }

      float fraction = GeoMath.projectionFraction(point, a, b);

      float distanceToA = GeoMath.distance(point, a);
      float distanceToB = GeoMath.distance(point, b);

      // distanceToSegment is the distance between the point and the shape segment,
      // used to calculate rejection criteria.
      float distanceToSegment;
      // The negated comparisons also send a NaN fraction to this branch, where NaN < 0 is false,
      // so distanceToB is used; isProgressValid() then rejects it.
      if (!(fraction >= 0) || !(fraction <= 1)) {
        distanceToSegment = fraction < 0
            ? distanceToA
            : distanceToB;
      } else {
        distanceToSegment = GeoMath.distanceToLine(point, a, b);
      }
      if (isWithinSegmentReach(distanceToSegment, routeSegment, shapeIndex)
          && isProgressValid(fraction)) {
        MatchCandidate candidate = new MatchCandidate(route, segment,
            shapeIndex, location, distanceToSegment, fraction, fraction < 0 || fraction > 1);
        candidates.add(candidate);
      }
      a = b;
      ++shapeIndex;
    }
    return candidates;
  }

  private static boolean isWithinSegmentReach(
      float distance, RouteSegment route, int shapeIndex) {
    float maxProjectionDistance = scaleOffset(route.getSegmentDistance(shapeIndex));
    return distance < maxProjectionDistance;
  }

  /**
   * Counts the valid candidates, counting 'match' once.
   */
  private int countOtherValid(MatchCandidate match, ArrayList candidates) {
    int count = match.isValid() ? 1 : 0;
    for (int i = 0, len = candidates.size(); i < len; ++i) {
      MatchCandidate m = (MatchCandidate) candidates.get(i);
      if (match != m && m.isValid()) {
        ++count;
      }
    }
    return count;
  }

  /**
   * A fresh candidate is rejected when it lies at least proximityThreshold beyond its accuracy,
   * or, on non-walk segments, when it is outside the sub-segment ends and farther than that
   * threshold. Survivors take their segment point as projected point, which gives
   * updateDirection() a reference on the next fix.
   */
  private void updateValidity(MatchCandidate match) {
    // Update the validity of the matched candidate.
    if (match.distanceLessAccuracy >= proximityThreshold) {
      match.setValidity(Validity.INVALID);
    } else if (!route.getSegmentAt(match.segment).isWalkSegment()
        && isFarAway(match)) {
      match.setValidity(Validity.INVALID);
    } else {
      match.setProjectedPoint(match.getSegmentPoint());
      match.setValidity(Validity.COULD_BE_VALID);
    }
  }

  /**
   * Candidates resolved onto the same segment as prev, or an earlier one, always pass.
   */
  private boolean isAheadOf(MatchCandidate advanced, MatchCandidate prev) {
    RoutePosition a = advanced.getResolvedPoint();
    RoutePosition b = prev.getResolvedPoint();
    if (a.index.compareTo(b.index) > 0) {
      // If the new candidate is advanced to a new segment, then it
      // must be within a certain distance to avoid invalidation.
      return isWithinDistance(advanced);
    } else {
      return true;
    }
  }

  private boolean isWithinDistance(MatchCandidate match) {
    return match.distanceLessAccuracy < proximityThreshold;
  }

  private boolean isFarAway(MatchCandidate match) {
    return match.isOutsideBounds
        && match.distanceLessAccuracy > proximityThreshold;
  }

  /**
   * Returns true if 'a' is closer to its segment than 'b' by more than
   * minimumStep.
   */
  private boolean isBehind(MatchCandidate a, MatchCandidate b) {
    // Example with minimumStep 5: distances 10 and 16 give true, while 10 and 14 give false, so
    // both directions can be false and later rules decide.
    return a.distanceToSegment < b.distanceToSegment - minimumStep;
  }

  private static float computeSearchRadius(float distance, long deltaTimeMillis) {
    float searchRadius = deltaTimeMillis / 1000.0f * gpsSpeedFactor;
    searchRadius = Math.max(searchRadius, distance);
    if (searchRadius < minSearchRadius) {
      searchRadius = minSearchRadius;
    }
    return searchRadius;
  }

  /**
   * Example: a length of 200 with scaleFactor 0.1 gives 20, which is then clamped into
   * minOffset..maxOffset.
   */
  private static float scaleOffset(float offset) {
    float reach = offset * scaleFactor;
    if (reach < minOffset) {
      reach = minOffset;
    } else if (reach > maxOffset) {
      reach = maxOffset;
    }
    return reach;
  }

  /**
   * Example with a tolerance of 0.1: -0.05 and 1.08 pass, while 1.2 fails.
   */
  private static boolean isProgressValid(float fraction) {
    return fraction >= -segmentTolerance && fraction <= (1 + segmentTolerance);
  }

  /**
   * The first candidate wins ties, because a later one replaces it only when isBetterCandidate()
   * is true. The winner is then swapped for last when it lies before last in order but their
   * progress ranges overlap, so a backward step smaller than the accuracy keeps the previous
   * match.
   */
  private MatchCandidate selectBest(ArrayList candidates, MatchCandidate last) {
    MatchCandidate bestCandidate = null;

    for (int i = 0, len = candidates.size(); i < len; ++i) {
      MatchCandidate candidate = (MatchCandidate) candidates.get(i);
      if (bestCandidate == null || isBetterCandidate(candidate, bestCandidate, last)) {
        bestCandidate = candidate;
      }
    }

    // If the best candidate lies before the last match only within the
    // accuracy of the fixes, keep the last match.
    boolean inUncertainZone = last != null
        && bestCandidate.precedes(last)
        && !bestCandidate.precedesByProgress(last);
    return (last == null || !inUncertainZone)
        ? bestCandidate
        : last;
  }

  /**
   * Determines which of the given candidates is a better match for tracking distance.
   */
  private boolean isBetterCandidate(MatchCandidate a, MatchCandidate b, MatchCandidate last) {
    // First check validity - a more valid match is always better
    int cmp = a.getValidity().compareTo(b.getValidity());
    // Validity order follows the enum declaration, from INVALID lowest to VALID highest.
    if (cmp > 0) {
      return true;
    } else if (cmp < 0) {
      return false;
    }

    RoutePosition x = a.getResolvedPoint();
    RoutePosition y = b.getResolvedPoint();

    if (last != null) {
      RoutePosition l = last.getResolvedPoint();

      // Segment order decides only when exactly one of the two lies on a segment before the last
      // match's segment.
      int xr = x.index.compareTo(l.index);
      int yr = y.index.compareTo(l.index);
      
      // Prefer the candidate whose segment is not before the last match's segment.
      if (xr >= 0 && yr < 0) {
        return true;
      } else if (xr < 0 && yr >= 0) {
        return false;
      }
    }

    // Prefer the candidate that is clearly closer to its segment.
    if (isBehind(a, b)) {
      return true;
    } else if (isBehind(b, a)) {
      return false;
    }

    // A candidate that is outside its bounds and far from the line loses, unless both are.
    if (isFarAway(a) && !isFarAway(b)) {
      return false;
    } else if (isFarAway(b) && !isFarAway(a)) {
      return true;
    }

    // a wins when its progress range does not end before last's while b's does.
    if (last != null && !a.precedesByProgress(last) && b.precedesByProgress(last)) {
      return true;
    }

    // Otherwise compare the positions of the candidates.
    if (x.equals(y)) {
      return !a.precedes(b);
    } else {
      return a.precedes(b);
    }
  }

  /**
   * Copies into the retained list, so later changes to newCandidates do not affect it.
   */
  private void updateCandidates(ArrayList newCandidates,
      MatchCandidate match) {
    candidates.clear();
    candidates.addAll(newCandidates);
    lastMatch = match;
  }
}
