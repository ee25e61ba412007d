/*
 * Immutable connection to a target road edge; startOffset holds the join point's projection
 * parameter along the edge that owns this link, and endOffset holds it along the target, as
 * RoadGraph.addLink fills them in.
 */
package indoor.tiles;

/**
 * Link from one road graph edge to another.
 */
public class GraphLink {
  private final RoadEdge target;
  private final float startOffset;
  private final float endOffset;

  GraphLink(RoadEdge target, float startOffset, float endOffset) {
    this.target = target;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  public RoadEdge getTarget() {
    return target;
  }
  
  public float getStartOffset() {
    return startOffset;
 }

  public float getEndOffset() {
    return endOffset;
  }
}
