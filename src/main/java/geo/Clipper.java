package geo;

import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts polylines to a box: each run of a line that stays inside the box
 * becomes a polyline of its own, with points added where the line crosses
 * the box's edges.
 */
public class Clipper {

  private final BoundingBox box;

  public Clipper(BoundingBox box) {
    this.box = box;
  }

  /** Adds to out the pieces of line inside the box, in order along the line. */
  public void clip(Polyline line, List out) {
    clipColored(line, null, out, null);
  }

  /**
   * Like {@link #clip}, for a line with a color index at each point: for each
   * piece, adds to outColors the color indices of its points; a point added
   * at an edge takes the color of the segment it lies on.
   */
  public void clipColored(Polyline line, int[] colors, List out, List outColors) {
    List<GeoPoint> piece = new ArrayList<GeoPoint>();
    List<Integer> pieceColors = new ArrayList<Integer>();
    GeoPoint a = new GeoPoint();
    GeoPoint b = new GeoPoint();
    int n = line.getPointCount();
    if (n == 1) {
      line.getPoint(0, a);
      if (box.contains(a)) {
        piece.add(new GeoPoint(a));
        pieceColors.add(colors == null ? 0 : colors[0]);
        flush(piece, pieceColors, out, outColors, colors != null);
      }
      return;
    }
    float[] range = new float[2];
    for (int i = 0; i < n - 1; i++) {
      line.getPoint(i, a);
      line.getPoint(i + 1, b);
      int color = colors == null ? 0 : colors[i];
      if (!clipSegment(a, b, range)) {
        flush(piece, pieceColors, out, outColors, colors != null);
        continue;
      }
      GeoPoint start = range[0] == 0 ? new GeoPoint(a) : a.interpolate(b, range[0]);
      GeoPoint end = range[1] == 1 ? new GeoPoint(b) : b.interpolate(a, 1 - range[1]);
      if (!piece.isEmpty() && !piece.get(piece.size() - 1).equals(start)) {
        flush(piece, pieceColors, out, outColors, colors != null);
      }
      if (piece.isEmpty()) {
        piece.add(start);
        pieceColors.add(color);
      }
      piece.add(end);
      pieceColors.add(range[1] == 1 && colors != null ? colors[i + 1] : color);
      if (range[1] < 1) {
        flush(piece, pieceColors, out, outColors, colors != null);
      }
    }
    flush(piece, pieceColors, out, outColors, colors != null);
  }

  /**
   * Liang-Barsky: narrows range to the part of segment a-b inside the box, as
   * fractions from a; false if no part is inside.
   */
  private boolean clipSegment(GeoPoint a, GeoPoint b, float[] range) {
    float t0 = 0;
    float t1 = 1;
    float dx = (float) b.getX() - a.getX();
    float dy = (float) b.getY() - a.getY();
    float[] p = {-dx, dx, -dy, dy};
    float[] q = {
        (float) a.getX() - box.getMin().getX(), (float) box.getMax().getX() - a.getX(),
        (float) a.getY() - box.getMin().getY(), (float) box.getMax().getY() - a.getY()};
    for (int k = 0; k < 4; k++) {
      if (p[k] == 0) {
        if (q[k] < 0) {
          return false;
        }
      } else {
        float t = q[k] / p[k];
        if (p[k] < 0) {
          t0 = Math.max(t0, t);
        } else {
          t1 = Math.min(t1, t);
        }
      }
    }
    if (t0 > t1) {
      return false;
    }
    range[0] = t0;
    range[1] = t1;
    return true;
  }

  private static void flush(List<GeoPoint> piece, List<Integer> pieceColors, List out,
      List outColors, boolean colored) {
    if (piece.size() >= 2) {
      out.add(Polyline.fromPoints(piece.toArray(new GeoPoint[piece.size()])));
      if (colored) {
        int[] c = new int[pieceColors.size()];
        for (int i = 0; i < c.length; i++) {
          c[i] = pieceColors.get(i);
        }
        outColors.add(c);
      }
    }
    piece.clear();
    pieceColors.clear();
  }
}
