/*
 * A directed straight piece of a road segment between two consecutive polyline points. It
 * precomputes a bounding box widened by the level and the heading from start to end. RoadGraph
 * uses these for quick overlap tests and direction matching. The edge also owns the mutable list
 * of GraphLinks that RoadGraph.addLink fills.
 */
package indoor.tiles;

import java.util.ArrayList;

import geo.BoundingBox;
import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;

/**
 * Edge in road graph
 */
public class RoadEdge {
  private Object tag;
  final LabelFeature segment;
  final GeoPoint start, end;
  /**
   * As RoadGraph.buildEdges passes them, forward is true when start is an end of the whole
   * polyline, and backward is true when end is one.
   */
  final boolean forward, backward;
  private final int level;
  final BoundingBox tile;
  /**
   * Holds the heading from start to end as GeometryUtil.heading returns it, not a distance;
   * canJoin and RoadGraph.findEdge compare it with angleDifference.
   */
  final float length;

  final ArrayList links;
  
  RoadEdge(LabelFeature segment, GeoPoint start, GeoPoint end, 
      boolean closer, boolean onPath, int level) 
  {
    this.segment = segment;
    this.start = start;
    this.end = end;
    this.forward = closer;
    this.backward = onPath;
    this.level = level;
    tile = BoundingBox.fromPoints(this.start, this.end).expand(this.level);
    length = GeometryUtil.heading(this.start, this.end);
    this.links = new ArrayList();
  }
  
  public ArrayList getLinks() {
    return links;
  }
  
  public LabelFeature getSegment() {
    return segment;
  }
  
  public GeoPoint getStart() {
    return start;
  }
  
  public GeoPoint getEnd() {
    return end;
  }
  
  public float getLength() {
    return length;
  }
  

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public Object getTag() {
    return tag;
  }
  
  /**
   * Edges whose headings differ by more than 135 degrees are rejected first; then every clause
   * must hold in both orderings. For example, aClass 130 with bClass 50 and b not toll fails the
   * first clause and returns false. A toll edge joins a non-toll edge only if the toll edge
   * touches a polyline end.
   */
  static boolean canJoin(RoadEdge a, RoadEdge b) {
    boolean result = false;
    
    if (GeometryUtil.angleDifference(a.length, b.length) > 135) return false;
    
    int aClass = a.segment.getRoadClass();
    int bClass = b.segment.getRoadClass();
    boolean aToll = a.segment.isToll();
    boolean bToll = b.segment.isToll();
    
    if ((aClass < 128 || bClass > 80 || bToll) && 
        (bClass < 128 || aClass > 80 || aToll) && 
        (!aToll || bToll || a.backward || a.forward) &&
        (!bToll || aToll || b.backward || b.forward)) result = true;
    
    return result;
  }
}
