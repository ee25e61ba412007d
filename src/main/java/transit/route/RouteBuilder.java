/*
 * Turns directions route data into a TransitRoute whose stages are lists of RouteSegment objects.
 * build() first walks the steps with a StepCursor, creating an optional first walk stage, then
 * board stages, walk stages or transit stages, and finally an end or destination stage. It then
 * fills missing stop counts and assigns each segment its stop offsets counted back from the end.
 * Last, it gives each segment the weight remaining in its stage. The passes share the stages list
 * and must run in this order, because offsets need stop counts and remaining weights need segment
 * weights.
 */
package transit.route;

import com.google.common.collect.Lists;
import com.google.common.collect.ArrayListMultimap;

import com.google.googlenav.ui.view.android.rideabout.TravelMode;

import directions.PublicTransitRoute;
import directions.RouteStep;
import directions.StepStop;

import java.util.List;

/**
 * Construct a sequence of transit segment objects based on directions response data.
 */
public class RouteBuilder {
  
  // Raw route information from the server
  private final PublicTransitRoute routeData;
  // List of stages in the transit route
  private List stages;
  
  /**
   * Create a route builder from the given route data.
   */
  public RouteBuilder(PublicTransitRoute data) {
    this.routeData = data;
  }
  
  /**
   * Build a transit route object from the route data.
   * @return the transit route object
   */
  public TransitRoute build() {
    // Reset on each call, so every build() starts from an empty list and returns a route with its
    // own stages.
    stages = Lists.newArrayList();
    buildStages();
    assignStepOffsets();
    computeSegmentTimes();
    return new TransitRoute(stages);
  }
  
  
  private void computeSegmentTimes() {
    for (int sId = 0; sId < stages.size(); ++sId) {
      float stageWeight = segmentLength((RouteStage) stages.get(sId));
      float traversed = 0;
      for(int nId = 0; nId < ((RouteStage) stages.get(sId)).getSegmentCount(); nId++) {
        RouteSegment ptSegment = ((RouteStage) stages.get(sId)).getSegment(nId);
        // Weight from this segment's start to the stage end. Example: weights 2, 3 and 5 give 10,
        // 8 and 5.
        ptSegment.setSegmentWeight(stageWeight - traversed);
        traversed += ptSegment.getWeight();
      }
    }
  }
  
  /**
   * The total serves as the scaling base in scaleToBoardTime and as the first remaining weight in
   * computeSegmentTimes.
   */
  private float segmentLength(RouteStage stage) {
    float length = 0;
    for (int i = 0; i < stage.getSegmentCount(); i++) {
      length += stage.getSegment(i).getWeight();
    }
    return length;
  }
  
  private void scaleToBoardTime(RouteStage stage) {
    // getSegment(0) always exists, because the RouteStage constructor adds one segment.
    RouteSegment firstSegment = stage.getSegment(0);
    if(firstSegment.getType() == SegmentType.BOARD) {
      int totalWaitTime = firstSegment.getStep().getDuration();
      float totalDist = segmentLength(stage);
      for(int i = 0; i < stage.getSegmentCount(); i++) {
        RouteSegment theSegment = stage.getSegment(i);
        if(!theSegment.hasStopCount() && totalWaitTime > 0) {
          // Shares the board step's duration in proportion to weight, truncated to an int.
          // Example: weight 30 of a total of 120 with a 600 s duration gives 150. Segments that
          // already have a stop count keep it.
          int newStopCount = (int)(theSegment.getWeight() * totalWaitTime / totalDist);
          stage.getSegment(i).setStopCount(newStopCount);
        }
      }
    }
  }
    
  /**
   * Unknown stop counts (-1) count as zero here.
   */
  private int stageLength(RouteStage stage) {
    int length = 0;
    for (int i = 0; i < stage.getSegmentCount(); i++) {
      length += stage.getSegment(i).getStopCountOrZero();
    }
    return length;
  }
  
  private void assignStepOffsets() {
    // Runs first, so stages lacking stop counts get them from the board step's duration before any
    // totals are summed.
    expandUnscheduledStages();
    int totalStopCount = totalOffset();
    int engaged = 0;
    for (int sId = 0; sId < stages.size(); ++sId) {
      RouteStage stage = (RouteStage) stages.get(sId);
      // The length of stage, which is the number of stops in all its segments.
      int stageLength = stageLength(stage);
      int currentOffset = 0;
      for (int nId = 0; nId < stage.getSegmentCount(); ++nId) {
        RouteSegment segment = stage.getSegment(nId);
        // Both counts include this segment's own stops. Example: stages with stop counts [5] and
        // [3, 4] give start 5 and end 12 for the first stage. In the second stage they give start
        // 7, end 7, and then start 4, end 4.
        segment.setStartIndex(stageLength - currentOffset);
        segment.setEndIndex(totalStopCount - engaged);
        int delta = segment.getStopCountOrZero();
        currentOffset += delta;
        engaged += delta;
      }
    }
  }
  
  private int totalOffset() {
    // Number of stops summed from all stages.
    int length = 0;
    for (int i = 0; i < stages.size(); i++) {
      length += stageLength((RouteStage) stages.get(i));
    }
    return length;
  }
  
  private void expandUnscheduledStages() {
    for (int sId = 0; sId < stages.size(); ++sId) {
      if(!((RouteStage) stages.get(sId)).allSegmentsTimed()) {
        scaleToBoardTime((RouteStage) stages.get(sId));
      }
    }
  }

  /** Builds route stages. */
  private void buildStages() {
    StepCursor cursor = new StepCursor(routeData);
    // No stages are built when the route has no steps or its first step is already a stop
    // position.
    if (cursor.isFinished()) {
      return;
    }
    
    // Check if there is a first walk
    RouteStep firstWalkStep = null;
    // Kind 2 is the walk kind, so only a leading walk becomes a FirstWalkSegment. The walk takes
    // key 0 of the cursor's queue as its shape. nextStep() returns null when the walk runs to the
    // end, and the segment then ends at the route destination.
    if (cursor.currentStepType() == 2) {
      firstWalkStep = cursor.currentStep();
      addFirstWalkStage(firstWalkStep, cursor.nextStep(), cursor.currentPosition(), 
          cursor.segmentQueue().get(Integer.valueOf(0)));
      cursor.advance();
    }
    if (!cursor.isFinished()) {
      RouteStep boardStep = cursor.currentStep();
      // The first walk step, if any, is the previous step for board.
      addBoardStage(firstWalkStep, boardStep, cursor.currentPosition(), cursor.segmentQueue());
      cursor.advance();
    }
    while (!cursor.isFinished()) {
      // A walk run that reaches a stop position becomes one transit stage keyed by the previous
      // step. Otherwise the previous step is walked to and the current step is boarded.
      if (cursor.hasUpcomingWalkRun()){
        addTransitStage(cursor.previousStep(), 
            cursor.currentPosition(), cursor.segmentQueue().get(Integer.valueOf(0)));
      } else {
        // No shape points are passed, so this walk's shape is only its start and end point.
        addWalkStage(cursor.previousStep(), cursor.currentStep(), cursor.previousPosition(), null);
        addBoardStage(cursor.previousStep(), 
            cursor.currentStep(), cursor.currentPosition(), cursor.segmentQueue());
      }
      cursor.advance();
    }
    // getMode() holds the kind of the step just left. After a transit step the route ends with a
    // TransitEndSegment, after a walk with a DestinationSegment, and for NONE no end stage is
    // added.
    if (cursor.getMode() == TravelMode.TRANSIT) {
      addTransitEndStage(cursor.previousStep(), cursor.currentPosition());
    } else if (cursor.getMode() == TravelMode.WALK) {
      addDestinationStage(cursor.previousStep(), cursor.currentPosition());
    }

  }
  // This is the walk from the starting point to the first steps.
  private void addFirstWalkStage(RouteStep currentStep, RouteStep nextStep, int position, 
      List shape) {
    RouteSegment initWalkSeg = new FirstWalkSegment(routeData, currentStep, nextStep, position,
        shape);
    RouteStage finalStage = new RouteStage(initWalkSeg);
    stages.add(finalStage);
  }
  
  private void addBoardStage(RouteStep prevStep, RouteStep currentStep, int position, 
      ArrayListMultimap queue) {
    // The stage starts with the segment that boards the current step.
    RouteSegment boardSeg = new BoardSegment(routeData, prevStep, currentStep, position, 
        queue.get(Integer.valueOf(0)));
    RouteStage stageObj = new RouteStage(boardSeg);
    
    // One further segment for each stop of the current step.
    StepStop[] stops = currentStep.getStops();
    // With no stops, the stage holds only the board segment. Stop i takes the points keyed i + 1,
    // those after that stop, and a missing key yields an empty Guava list. The last stop gets a
    // null next stop.
    for (int i = 0; i < stops.length; i++) {
      StepStop stop = stops[i];
      StepStop nextStop = i + 1 < stops.length ? stops[i + 1] : null;
      RouteSegment ptSeg = new StaySegment(routeData, currentStep, stop, nextStop, position, 
          queue.get(Integer.valueOf(i + 1)));
      stageObj.addSegment(ptSeg);
    }
    stages.add(stageObj);
  }
  
  /**
   * This stage and the others below hold a single segment; only board stages get more.
   */
  private void addWalkStage(RouteStep start, RouteStep end, int position, List shape) {
    RouteSegment ptSeg = new WalkSegment(routeData, start, end, position, shape);
    RouteStage stageObj = new RouteStage(ptSeg);
    stages.add(stageObj);
  }
    
  private void addTransitStage(RouteStep currentStep, int position, List shape) {
    RouteSegment ptSeg = new TransitSegment(routeData, currentStep, position, shape);
    RouteStage stageObj = new RouteStage(ptSeg);
    stages.add(stageObj);
  }

  private void addTransitEndStage(RouteStep currentStep, int position) {
    RouteSegment ptSeg = new TransitEndSegment(routeData, currentStep, position);
    RouteStage stageObj = new RouteStage(ptSeg);
    stages.add(stageObj);
  }
  
  private void addDestinationStage(RouteStep currentStep, int position) {
    RouteSegment ptSeg = new DestinationSegment(routeData, currentStep, position);
    RouteStage stageObj = new RouteStage(ptSeg);
    stages.add(stageObj);
  }
  
 
}
