package transit.route;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class RouteStage {
  // List of individual segments in the stage
  private final ArrayList segments = Lists.newArrayList();
  
  /**
   * Create a new stage containing the given segment.
   */
  public RouteStage(RouteSegment segment) {
    // A stage always holds at least one segment, since the constructor adds one and null is
    // rejected.
    addSegment(segment);
  }
  
  /**
   * Get the routes segment at a given index.
   */
  public RouteSegment getSegment(int index) {
    return (RouteSegment) segments.get(index);
  }
  
  /**
   * Gets the number of segments in a stage.
   * @return the number of segments in the stage.
   */
  public int getSegmentCount() {
    return segments.size();
  }
  
  /** Adds a segment to a route stage. */
  public void addSegment(RouteSegment segment) {
    if (segment == null) {
      // Rejecting null here keeps getSegment from ever returning null.
      throw new IllegalArgumentException("Segment cannot be null.");
    }
    segments.add(segment);
  }
  
  /**
   * Returns true if all segments have known stop counts.
   */
  public boolean allSegmentsTimed() {
    // A segment counts as timed once its count is anything other than -1.
    boolean allTimed = true;
    int size = segments.size();
    for(int i = 0; i < size; i++) {
      if(!((RouteSegment) segments.get(i)).hasStopCount()) {
        allTimed = false;
        break;
      }
    }
    return allTimed;
  }
}
