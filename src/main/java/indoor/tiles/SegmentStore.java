/*
 * Two parallel lists pair each segment with one geometry at the same index; add appends to both so
 * the indices stay aligned, and count reads the segment list.
 */
package indoor.tiles;

import java.util.ArrayList;

import mapdata.LabelFeature;
import geo.Polyline;

/**
 * In memory store for segments
 */
public class SegmentStore {
  private ArrayList segments = new ArrayList();
  private ArrayList geometries = new ArrayList();
  
  public int count() {
    return segments.size();
  }
  
  public LabelFeature getSegment(int i) {
    return (LabelFeature) segments.get(i);
  }

  public Polyline getGeometry(int i) {
    return (Polyline) geometries.get(i);
  }

  /**
   * Duplicates are allowed: a segment clipped into several pieces is added once per piece.
   */
  public void add(LabelFeature segment, Polyline geometry) {
    segments.add(segment);
    geometries.add(geometry);
  }
}
