/*
 * Turns the segments of a SegmentStore into an array of directed RoadEdges, filtered by mode. It
 * then links every pair of edges that cross, or where a polyline end lies within zoomLevel of the
 * other edge. The constructor does all the work, and load builds the array before linkEdges walks
 * it. Afterwards the graph is read through size, getEdge and findEdge, which maps a given edge
 * onto a matching edge in this graph.
 */
package indoor.tiles;

import java.util.ArrayList;

import geo.BoundingBox;
import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;
import geo.Polyline;
import geo.Region;

/**
 * Network of road edges. Builds compact list of edges, test edges for
 * connectivity and maintains list of edge links.
 */
public class RoadGraph {
  private RoadEdge[] edges;
  private final int zoomLevel;
  /**
   * Mode 2 keeps both directions of every piece and drops toll segments and classes above 112;
   * mode 0 drops classes 16 and below; any other value keeps everything.
   */
  private final int mode;

  public RoadGraph(SegmentStore segments, int zoomLevel, int mode) {
    this.zoomLevel = zoomLevel;
    this.mode = mode;
    load(segments);
  }
  
  /**
   * Returns the first edge of the same LabelFeature instance whose heading is within 5 degrees,
   * and whose tile holds the point 10% or 90% along otherEdge at less than zoomLevel from the
   * edge; returns null when none qualifies.
   */
  public RoadEdge findEdge (RoadEdge otherEdge) {
    RoadEdge result = null;
    int numEdges = edges.length;
    GeoPoint pt = new GeoPoint();
    GeoPoint start = otherEdge.start.interpolate(otherEdge.end, 0.1f),
             end = otherEdge.start.interpolate(otherEdge.end, 0.9f);
    for (int j = 0; j < numEdges; j++) {
      RoadEdge edge = edges[j];
      if (otherEdge.segment != edge.segment) continue;
      
      if (GeometryUtil.angleDifference(otherEdge.length, edge.length) < 5) {
        if ((edge.tile.contains(start) && GeoPoint.distanceToSegment(edge.start, edge.end, start, pt) < zoomLevel) ||
            (edge.tile.contains(end) && GeoPoint.distanceToSegment(edge.start, edge.end, end, pt) < zoomLevel)) 
        {
          result = edge;
          break;
        }
      }
    }
    return result;
  }
  

  public int size() {
    return edges.length;
  }
  
  public RoadEdge getEdge(int i) {
    return edges[i];
  }

  private void load(SegmentStore segments) {
    edges = buildEdges(segments);
    linkEdges();
  }
  
  static boolean isUsable(LabelFeature segment, int mode) {
    boolean result = true;
    if (mode == 2) {
      if (segment.getRoadClass() > 112 || segment.isToll())
        result = false;
    } else if (mode == 0) {
      if (segment.getRoadClass() <= 16)
        result = false;
    }
    return result;
  }
  
  /**
   * Each usable polyline of n points yields n-1 pieces, and each piece yields up to two edges, one
   * per allowed direction. For example, a three-point line in mode 2 gives four edges, which is
   * why the capacity is len*2. The end flags are swapped for the reversed edge.
   */
  private RoadEdge[] buildEdges(SegmentStore segments) {
    int len = segments.count();
    ArrayList results = new ArrayList(len * 2);
    for (int i = 0; i < len; i++) {
      LabelFeature segment = segments.getSegment(i);
      if (isUsable(segment, mode)) {
        Polyline polyline = segments.getGeometry(i);
        int nodeCount = polyline.getPointCount();
        GeoPoint start = polyline.getPoint(0);
        for (int j = 1; j < nodeCount; j++) {
          GeoPoint end = polyline.getPoint(j);
          boolean isStart = j == 1, isEnd = j == nodeCount - 1;
          // One way forward if not one way backward
          if (isTwoWay() || !segment.isOneWayBackward()) {
            results.add(new RoadEdge(segment, start, end, isStart, isEnd, zoomLevel));
          }
          // One way backward if not one way forward
          if (isTwoWay() || !segment.isOneWayForward()) {
            results.add(new RoadEdge(segment, end, start, isEnd, isStart, zoomLevel));
          }
          // The end of this piece becomes the start of the next one.
          start = end;
        }
      }
    }
    return (RoadEdge[]) results.toArray(new RoadEdge[results.size()]);
  }
  
  /**
   * Each unordered pair is tested once because j starts after i, with the cheap box overlap
   * checked before the geometric tests.
   */
  private void linkEdges() {
    int numEdges = edges.length;
    // Shared scratch point passed into the crossing and distance tests and then read by addLink as
    // the join point.
    GeoPoint pt = new GeoPoint();

    for (int i = 0; i < numEdges; i++) {
      RoadEdge edgeI = edges[i];
      BoundingBox boxI = edgeI.tile;
      for (int j = i + 1; j < numEdges; j++) {
        RoadEdge edgeJ = edges[j];
        if (!boxI.intersects((Region) edgeJ.tile)) continue;
        
        if (RoadEdge.canJoin(edgeI, edgeJ)) {
          if (crossesSegment(edgeI.start, edgeI.end, edgeJ.start, edgeJ.end, pt)
              || endpointsNear(edgeI, edgeJ, zoomLevel, pt)) {
            addLink(edgeI, edgeJ, pt);
          }
        }
      }
    }
  }

  private boolean isTwoWay() {
    return mode == 2;
  }
 
  /**
   * Intersects the two lines and accepts only when the intersection's parameter along a lies in
   * 0..1, between aStart and aEnd; the position along b is not checked here.
   */
  static boolean crossesSegment(GeoPoint aStart, GeoPoint aEnd, 
                                GeoPoint bStart, GeoPoint bEnd,
                                GeoPoint intersection) {
    boolean result = false;
    if (GeometryUtil.intersectLines(aStart, aEnd, bStart, bEnd, intersection)) {
      double isectParm = GeoPoint.projectionParameter(aStart, aEnd, intersection);
      result = (isectParm >= 0 && isectParm <= 1);
    }
    return result;
  }

  /**
   * Only ends flagged as polyline ends are measured against the other edge, each requiring a
   * distance below maxDist.
   */
  static boolean endpointsNear(RoadEdge a, RoadEdge b, int maxDist, GeoPoint pt) {
    return (a.backward && GeoPoint.distanceToSegment(b.start, b.end, a.end, pt) < maxDist) ||
           (a.forward && GeoPoint.distanceToSegment(b.start, b.end, a.start, pt) < maxDist) ||
           (b.backward && GeoPoint.distanceToSegment(a.start, a.end, b.end, pt) < maxDist)  ||
           (b.forward && GeoPoint.distanceToSegment(a.start, a.end, b.start, pt) < maxDist);
  }

  /**
   * Stores a link on both edges, with the join point's projection parameter along each; each
   * side's own parameter comes first. For example, a point at the middle of edgeI gives paramI
   * 0.5.
   */
  private void addLink(RoadEdge edgeI, RoadEdge edgeJ, GeoPoint pt) {
    float paramI = GeoPoint.projectionParameter(edgeI.start, edgeI.end, pt);
    float paramJ = GeoPoint.projectionParameter(edgeJ.start, edgeJ.end, pt);
    edgeI.links.add(new GraphLink(edgeJ, paramI, paramJ));
    edgeJ.links.add(new GraphLink(edgeI, paramJ, paramI));
  }
}
