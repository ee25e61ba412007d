package geometry;

import geo.BoundingBox;
import geo.Polyline;
import geo.RoutePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the parts of a polyline near an area: the line is cut into pieces of
 * a few segments each, and a query returns the pieces whose bounds meet the
 * area.
 */
public class SpatialIndex {

  /** Segments in each piece. */
  private static final int PIECE_SEGMENTS = 16;

  private final List<RoutePath> pieces = new ArrayList<RoutePath>();
  private final List<BoundingBox> bounds = new ArrayList<BoundingBox>();

  public SpatialIndex(Polyline polyline) {
    int last = polyline.getPointCount() - 1;
    for (int start = 0; start < last; start += PIECE_SEGMENTS) {
      RoutePath piece = new RoutePath(polyline, start, Math.min(start + PIECE_SEGMENTS, last) + 1);
      pieces.add(piece);
      bounds.add(piece.getBounds());
    }
  }

  /** The pieces, in polyline order, whose bounds meet area. */
  public List query(BoundingBox area) {
    List<RoutePath> found = new ArrayList<RoutePath>();
    for (int i = 0; i < pieces.size(); i++) {
      if (bounds.get(i).intersects(area)) {
        found.add(pieces.get(i));
      }
    }
    return found;
  }
}
