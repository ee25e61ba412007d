/*
 * Extrapolates the vehicle's position along the route between real fixes. Each call continues from
 * its own last estimate unless a newer stable event exists, in which case it restarts from that
 * event's position, but only if the user seems to be on a vehicle. Progress within a segment grows
 * with speed over segment weight when moving, or with elapsed time over a remaining-time budget
 * otherwise, and rolls to the next node at 1. Stale, final-stage and stationary-without-stop-count
 * cases return UNAVAIL with no position.
 */
package location;

import transit.ClientParams;
import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.TransitRoute;

/**
 * Generates position estimates along the route.
 */
public class TransitPositionEstimator implements FixFilter {
  
  private final TransitRoute routeModel;
  private final LocationStateTracker stateTracker;
  
  private RoutePosition lastEstimate;
  private long lastEstimateTime;
  
  TransitPositionEstimator(TransitRoute routeModel, LocationStateTracker tracker) {
    this.routeModel = routeModel;
    this.stateTracker = tracker;
  }

  @Override
  public FixResult process(TrackedLocation loc) {
    long currentTime = loc.getTime();
    long staleIntervalMs = getStaleTimeout();
        
    RoutePosition currentPosition;
    long lastPositionTime;
    // The own estimate is reused only while no stable fix newer than it has arrived.
    if (lastEstimate != null && stateTracker.getStableEvent().location.getTime() <= 
      lastEstimateTime) {
      currentPosition = lastEstimate;
      lastPositionTime = lastEstimateTime;
    } else {
      if (!isOnVehicle()) {
        // Zeroing the update time makes later calls that reuse an old estimate fail the staleness
        // check as well.
        stateTracker.setLastUpdateTime(0);
        return new FixResult(FixStatus.UNAVAIL, null);
      } else {
        currentPosition = stateTracker.getStableEvent().position;
        lastPositionTime = stateTracker.getStableEvent().location.getTime();
        stateTracker.setLastUpdateTime(currentTime);
      }
    }
    // The update time is refreshed only when anchoring to a stable event; e.g. a timeout of 60000,
    // an anchor at 1000 and a current time of 62000 give 61000 < 62000, so unavailable.
    if (staleIntervalMs + stateTracker.getLastUpdateTime() < currentTime)
      return new FixResult(FixStatus.UNAVAIL, null);
    
    if (routeModel.isLastStage(currentPosition.index))
      return new FixResult(FixStatus.UNAVAIL, null);
    
    RouteSegment currentSegment = routeModel.getSegmentAt(currentPosition.index);
    boolean moving = isMoving(loc);
    
    if (!currentSegment.hasStopCount() && !moving) {
      return new FixResult(FixStatus.UNAVAIL, null);
    }

    long stopTime = currentSegment.getStopCount();
    long remainingTime = 1000 * (currentSegment.getStopCountOrZero() - stopTime);
    
    float estimatedIncrement;
    // Progress holds at 0 while still within the segment's stop count, in seconds, of the last
    // node change.
    if (currentPosition.progress == 0 && 
      currentTime - stateTracker.getLocationChangeTime() < stopTime * 1000) {
      estimatedIncrement = 0;
    } else if (remainingTime > 0) {
      long elapsedTime = currentTime - lastPositionTime;
      if (moving) {
        // Speed times elapsed ms / 1000; e.g. speed 10 over 2000 ms gives 20, and a segment weight
        // of 400 gives an increment of 0.05.
        float distanceTraveled = loc.getSpeed() * elapsedTime / 1000;
        float estimatedRemainingDistance = currentSegment.getWeight();
        estimatedIncrement = distanceTraveled / estimatedRemainingDistance;
      } else {
        estimatedIncrement = elapsedTime / (float)remainingTime;
      }
    } else {
      estimatedIncrement = 1;
    }
    
    float newProgress = currentPosition.progress + estimatedIncrement;
    NodeId newIndex = currentPosition.index;
    
    // Overflow moves to the start of the next node, dropping the excess, unless this is the
    // stage's last node; that case leaves the last estimate unchanged.
    if (newProgress >= 1) {
      if (routeModel.isLastIndexInStage(newIndex))
        return new FixResult(FixStatus.UNAVAIL, null);
      
      newIndex = new NodeIterator(routeModel).after(newIndex).nextNode();
      newProgress = 0;
    }
    
    lastEstimate = new RoutePosition(newIndex, newProgress);
    lastEstimateTime = loc.getTime();
    return new FixResult(FixStatus.ALMOST_SURE, lastEstimate);
  }
   
  private boolean isOnVehicle() {
    if (stateTracker.getStableEvent() == null || 
      stateTracker.getLastEvent().type == LocationEventType.OFF_ROUTE)
      return false;
    
    Itinerary commonEv = stateTracker.getStableEvent();
    routeModel.getStage(commonEv.position.index.stageIndex);
    
    RouteSegment segment = routeModel.getSegmentAt(commonEv.position.index);
    switch (segment.getType()) {
      case STAY:
        return true;
      case BOARD:
        return commonEv.position.progress > 0;
    }
    
    return false;
  }
  
  private boolean isMoving(TrackedLocation loc) {
    if (!loc.hasSpeed())
      return false;
    
    RoutePosition position = stateTracker.getStableEvent().position;
    RouteSegment segment = routeModel.getSegmentAt(position.index);
    // Distance to the nearer segment end; e.g. progress 0.7 on weight 200 gives 0.3 * 200 = 60,
    // which counts as moving.
    float distanceFromAnchorPoint = position.progress > 0.5 ? 
      (1 - position.progress) * segment.getWeight() : position.progress * segment.getWeight();
    
    return loc.getSpeed() >= 5 || distanceFromAnchorPoint >= 30;
  }
  
  private static long getStaleTimeout() {
    return ClientParams.get().staleTimeout;
  }

}
