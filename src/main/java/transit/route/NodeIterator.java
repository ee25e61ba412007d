package transit.route;

/**
 * Walks the segments of a transit route in the order the route runs: each stage from its first
 * segment to its last, stage after stage. It starts before the first segment unless placed with
 * {@link #from} or {@link #after}.
 */
public class NodeIterator {

  private final TransitRoute route;

  /** The node nextNode returns, or null when there is none. */
  private NodeId next;

  public NodeIterator(TransitRoute route) {
    this.route = route;
    next = firstFrom(0);
  }

  /**
   * Places the iterator so that node is the next one returned.
   */
  public NodeIterator from(NodeId node) {
    next = node;
    return this;
  }

  /**
   * Places the iterator so that the node following node is the next one returned.
   */
  public NodeIterator after(NodeId node) {
    next = following(node);
    return this;
  }

  public boolean hasNext() {
    return next != null;
  }

  /**
   * Whether the next node is a {@link SegmentType#STAY} segment.
   */
  public boolean hasNextStay() {
    return next != null && route.getSegmentAt(next).getType() == SegmentType.STAY;
  }

  /**
   * Returns the next node and moves past it; null when there is none.
   */
  public NodeId nextNode() {
    NodeId node = next;
    if (node != null) {
      next = following(node);
    }
    return node;
  }

  /**
   * The node before node on the route, or null for the first one.
   */
  public NodeId previous(NodeId node) {
    if (node.segmentIndex > 0) {
      return new NodeId(node.stageIndex, node.segmentIndex - 1);
    }
    for (int stage = node.stageIndex - 1; stage >= 0; stage--) {
      int count = route.getStageSegmentCount(stage);
      if (count > 0) {
        return new NodeId(stage, count - 1);
      }
    }
    return null;
  }

  private NodeId following(NodeId node) {
    if (node.segmentIndex + 1 < route.getStageSegmentCount(node.stageIndex)) {
      return new NodeId(node.stageIndex, node.segmentIndex + 1);
    }
    return firstFrom(node.stageIndex + 1);
  }

  /** The first segment of the first stage from stage on that has one. */
  private NodeId firstFrom(int stage) {
    for (; stage < route.getStageCount(); stage++) {
      if (route.getStageSegmentCount(stage) > 0) {
        return new NodeId(stage, 0);
      }
    }
    return null;
  }
}
