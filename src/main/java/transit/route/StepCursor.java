package transit.route;

import geo.GeoPoint;

import com.google.common.collect.ArrayListMultimap;

import com.google.googlenav.ui.view.android.rideabout.TravelMode;

import directions.DirectionsRoute;
import directions.RouteStep;
import directions.StepStop;

import java.util.Arrays;

/**
 * Tracks position and provides methods to move through the steps of a route.
 */
class StepCursor {
  
  private final DirectionsRoute routeData;
  private TravelMode mode;
  private TravelMode lastMode;
  // Index of the current step.
  private int currentIndex = 0;
  // Index of the route item where the position search resumes.
  private int nextIndex = 0;
  // Index of the previous step.
  private int previousIndex;
  private final ArrayListMultimap segmentQueue = ArrayListMultimap.create();
  
  /** Create a cursor for walking a given route. */
  public StepCursor(DirectionsRoute data) {
    this.routeData = data;
    mode = TravelMode.NONE;
    // Mode starts as NONE. lastMode is computed for the first step and only becomes the reported
    // mode on the first advance.
    updateMode();
    refreshSegments();
  }
  
  public RouteStep nextStep() {
    int nextPt = nextPosition(currentIndex);
    // Returns null when no step follows.
    if (nextPt >= routeData.getStepCount())
      return null;
    else
      return stepAt(nextPt);
  }
  
  public RouteStep currentStep() {
    return stepAt(currentIndex);
  }
  
  public RouteStep previousStep() {
    return stepAt(previousIndex);
  }

  public int currentStepType() {
    return currentStep().getKind();
  }
  
  private RouteStep stepAt(int idx) {
    // Out-of-range indexes throw rather than return null.
    if (idx < 0 || idx >= routeData.getStepCount()) {
      throw new IllegalStateException("Step at position "+idx+" does not exist");
    }
    return routeData.getStep(idx);
  }

  
  public boolean hasUpcomingWalkRun() {
    boolean containsWalk = false;
    // True only if the steps from the current one are all walks up to one followed by a type-4
    // step. A walk run that only reaches the last step gives false.
    for (int nId = currentIndex; nId < routeData.getStepCount() - 1; nId++) {
      if (stepAt(nId).getKind() != 2) {
        break;
      }
      if (isStopPosition(nId + 1)) {
        containsWalk = true;
        break;
      }
    }
    return containsWalk;
  }
  
  public int currentPosition() {
    return findStepPosition();
  }
  
  public int previousPosition() {
    int prevPt = currentPosition() - 1;
    // Clamped so the first position never yields -1.
    if (prevPt < 0) {
      prevPt = 0;
    }
    return prevPt;
  }
  
  private int findStepPosition() {
    if (!isFinished()) {
      RouteStep step = currentStep();
      // The search resumes at nextIndex and matches the step by reference. Positions must be asked
      // for in step order, because earlier items are not rescanned.
      for (int i = nextIndex; i < routeData.getItemCount(); i++) {
        if (routeData.getItem(i).getRouteStep() == step) {
          nextIndex = i;
          return nextIndex;
        }
      }
    }
    // When finished or unmatched, this gives the last item index, or -1 if there are no items.
    return routeData.getItemCount() > 0 ? routeData.getItemCount() - 1 : -1;
  }

  // Move to the position at or after node.
  private int nextPosition(int index) {
    // Moves past a run of walk steps, then also skips a walk that is directly followed by a type-1
    // step.
    return skipWalkPosition(
        skipTransitPosition(index) + 1);
  }

  /** Move to next stop. */
  public void advance() {
    // The index is recorded before moving so previousStep refers to the step just left.
    previousIndex = currentIndex;
    currentIndex = nextPosition(currentIndex);
    // The reported mode is the one computed for the step just left, so getMode lags one advance
    // behind the current step.
    mode = lastMode;
    updateMode();
    refreshSegments();
  }

  private void refreshSegments() {
    if (!isFinished()) {
      if (currentStep().getKind() == 2) {
        collectWalkSegments();
      } else {
        this.segmentQueue.clear();
        GeoPoint[] points = routeData.getPolyline(currentIndex, currentIndex + 1);
        if (points != null && points.length != 0) {
          RouteStep lastStep = routeData.getStep(currentIndex);
          if (isTerminalStep(lastStep)) {
            // Points are added only for steps with an origin, a destination and every stop
            // location.
            addPoints(points, lastStep, this.segmentQueue);
          }
        }
      }
    }
  }

  private void collectWalkSegments() {
    this.segmentQueue.clear();
    // Collects polylines for each walk step, stopping at a stop position or a non-walk step.
    for (int nId = currentIndex; !isStopPosition(nId)
        && stepAt(nId).getKind() == 2; nId++) {
      // Add the step's origin unless this is the first step of the walk run.
      if (nId != currentIndex) {
        GeoPoint next = stepAt(nId).getOriginPoint();
        if (next != null) {
          this.segmentQueue.put(Integer.valueOf(0), next);
        }
      }

      GeoPoint[] points = routeData.getPolyline(nId, nId + 1);
      if (points != null) {
        this.segmentQueue.putAll(Integer.valueOf(0), Arrays.asList(points));
      }
    }
  }
  
  /**
   * Refills the queue with the ride's points, keyed by segment: key 0 holds the points up to the
   * first stop and key i + 1 those after stop i. Each stop cuts the points at the one nearest to
   * it, searching on from the previous cut, so the points stay in route order.
   */
  private static void addPoints(GeoPoint[] points, RouteStep step, ArrayListMultimap queue) {
    queue.clear();
    StepStop[] stops = step.getStops();
    int from = 0;
    for (int key = 0; key <= stops.length; key++) {
      int to = points.length;
      if (key < stops.length) {
        GeoPoint stop = stops[key].getLocation();
        to = from;
        for (int i = from + 1; i < points.length; i++) {
          if (points[i].distanceSquared(stop) < points[to].distanceSquared(stop)) {
            to = i;
          }
        }
      }
      for (int i = from; i < to; i++) {
        queue.put(Integer.valueOf(key), points[i]);
      }
      from = to;
    }
  }

  /**
   * Returns true if the step has an origin, a destination and a location for
   * every stop.
   */
  private static boolean isTerminalStep(RouteStep step) {
    boolean isTerminalPath = false;
    if (step.getOriginPoint() != null && step.getDestinationPoint() != null) {
      isTerminalPath = true;
      StepStop[] stops = step.getStops();
      for (StepStop stop : stops) {
        if (stop.getLocation() == null) {
          isTerminalPath = false;
          break;
        }
      }
    }
    return isTerminalPath;
  }
  
  /** Returns the shape points collected for the current position, keyed by segment. */
  public ArrayListMultimap segmentQueue() {
    return this.segmentQueue;
  }
  
  /** Returns true if we're at the end of the route. */
  public boolean isFinished() {
    return isAtEnd(currentIndex);
  }
  
  public boolean isAtEnd(int stepIndex) {
    // A null route counts as finished.
    return routeData == null || isStopPosition(stepIndex);
  }
  
  /** Returns true if the next item is an end of walk. */
  public boolean isNextAtEnd(int stepIndex) {
    return isStopPosition(stepIndex + 1);
  }
  
  private boolean isStopPosition(int stepIndex) {
    // Positions past the last step count as stops, as do type-4 steps.
    return stepIndex >= routeData.getStepCount()
        || stepAt(stepIndex).getKind() == 4;
  }
  
  /** Gets the travel mode of the route at the current cursor position. */
  public TravelMode getMode() {
    return mode;
  }
  
  private void updateMode() {
    lastMode = isFinished()
        ? TravelMode.NONE
        : currentStepType() == 2
        ? TravelMode.WALK
        : TravelMode.TRANSIT;
  }
  
  // Skips a walk step that is directly followed by a step of type 1.
  private int skipWalkPosition(int stepIndex) {
    if (!isAtEnd(stepIndex) && stepAt(stepIndex).getKind() == 2
        && !isNextAtEnd(stepIndex) && stepAt(stepIndex + 1).getKind() == 1) {
      return stepIndex + 1;
    } else {
      return stepIndex;
    }
  }

  // Skips over a run of consecutive walk steps.
  private int skipTransitPosition(int stepIndex) {
    while (!isAtEnd(stepIndex) && currentStep().getKind() == 2
        && !isNextAtEnd(stepIndex)
        && stepAt(stepIndex + 1).getKind() == 2) {
      stepIndex++;
    }
    return stepIndex;
  }
}
