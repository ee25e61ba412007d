package transit.route;

import android.text.TextUtils;

import java.util.List;

/**
 * Collection of stages.
 */
public class TransitRoute {
  
  // List of stages in the transit route
  private final List stages;
  
  /**
   * Create a transit route from a list of route stages (not null).
   */
  public TransitRoute(List stages) {
    // The list is held by reference, so later changes by the caller show up in this route.
    if (stages == null) {
      throw new IllegalArgumentException("Stages cannot be null.");
    }
    this.stages = stages;
  }
  
  /** Returns the segment at the given index. */
  public RouteSegment getSegmentAt(NodeId index) {
    return getSegmentAt(index.stageIndex, index.segmentIndex);
  }
  
  /** Returns the segment at a particular index. */
  public RouteSegment getSegmentAt(int stageIndex, int segmentIndex) {
    return ((RouteStage) stages.get(stageIndex)).getSegment(segmentIndex);
  }
  
  /** Returns the number of stages on this route. */
  public int getStageCount() {
    return stages.size();
  }
  
  /** Returns the stage at a given index. */
  public RouteStage getStage(int stageIndex) {
    return (RouteStage) stages.get(stageIndex);
  }
  
  /** Returns the number of segments at a stage for the given index. */
  public int getStageSegmentCount(int stageIndex) {
    return ((RouteStage) stages.get(stageIndex)).getSegmentCount();
  }
  
  public boolean isValidPosition(RoutePosition position) {
    // On the final node of the final stage there is no next node to move toward, so only progress
    // 0 is valid there.
    return isValidPoint(position.index) 
           && (!isLastStage(position.index) || position.progress == 0.0f);
  }
  
  /** Returns true if the index is valid. */
  public boolean isValidPoint(NodeId index) {
    // The stage bounds are checked first so the segment count is only read for an existing stage.
    return index.stageIndex < getStageCount() && index.stageIndex >= 0 
        && index.segmentIndex < getStageSegmentCount(index.stageIndex)
        && index.segmentIndex >= 0;
  }
  
  /** Returns true if the given index is a transfer between segments. */
  public boolean hasTransferBetween(NodeId index) {
    boolean isTransfer = false;
    if (index.stageIndex < getStageCount() - 1) {
      RouteSegment getoffSeg = getSegmentAt(index);
      RouteSegment nextSeg = getStage(index.stageIndex + 1).getSegment(0);
      // Segments whose arrival names are both set and differ are not a transfer.
      boolean differentLine = !TextUtils.isEmpty(getoffSeg.getArrivalName())
              && !TextUtils.isEmpty(nextSeg.getArrivalName())
              && !getoffSeg.getArrivalName().equals(nextSeg.getArrivalName());
      // A transfer needs a get-off segment followed by a board at the start of the next stage,
      // with the same departure name. Arrival names that are both set and different rule it out.
      isTransfer = getoffSeg.getType() == SegmentType.GET_OFF
              && nextSeg.getType() == SegmentType.BOARD
              && getoffSeg.getDepartureName().equals(nextSeg.getDepartureName())
              && !differentLine;
    }
    return isTransfer;
  }
  
  boolean isFirstStepOfStage(int stageIndex, int stepIndex) {
    return isFirstStage(stageIndex) && isFirstIndexInStage(stepIndex);
  }
  
  public boolean isFirstPointInStage(NodeId index) {
    // Only the stage index is checked; the segment index is ignored.
    return isFirstStage(index.stageIndex);
  }
  
  boolean isFirstStage(int stageIndex) {
    return stageIndex == 0;
  }
  
  boolean isFirstIndexInStage(int stepIndex) {
    return stepIndex == 0;
  }

  public boolean isLastStage(NodeId index) {
    // True only for the last segment of the last stage.
    return isLastStepOfStage(index.stageIndex, index.segmentIndex);
  }
  
  boolean isLastStepOfStage(int stageIndex, int stepIndex) {
    return isLastStageIndex(stageIndex) && isLastIndexOfStep(stageIndex, stepIndex);
  }
  
  public boolean isLastPointInStage(NodeId index) {
    // Only the stage index is checked; the segment index is ignored.
    return isLastStageIndex(index.stageIndex);
  }
  
  boolean isLastStageIndex(int i) {
    return i == getStageCount() - 1;
  }
  
  public boolean isLastIndexInStage(NodeId index) {
    return isLastIndexOfStep(index.stageIndex, index.segmentIndex);
  }
  
  boolean isLastIndexOfStep(int stageIndex, int stepIndex) {
    return stepIndex == getStageSegmentCount(stageIndex) - 1;
  }
  
  /** Returns true if the route begins with a walk step. */
  public boolean startsWithWalk() {
    boolean walkFirst = false;
    // An empty route, or an empty first stage, gives false.
    if (stages.size() > 0 
        && ((RouteStage) stages.get(0)).getSegmentCount() > 0 ) {
      walkFirst = ((RouteStage) stages.get(0)).getSegment(0).getType()
          == SegmentType.FIRST_WALK;
    }
    return walkFirst;
  }
  
  /**
   * Returns the total weight of the route, the sum of the total distances of
   * all its segments.
   */
  public float totalWeight() {
    float result = 0;
    NodeIterator iter = new NodeIterator(this);
    while (iter.hasNext()) {
      // Sums each segment's shape distance, not its stored weight.
      result += getSegmentAt(iter.nextNode()).getTotalDistance();
    }
    return result;
  }
}
