package mesh;

import com.google.android.maps.dalrorio.vector.IndexBuffer;
import com.google.android.maps.dalrorio.vector.IntVertexBuffer;

import geo.Polyline;
import mapmodel.GeoPoint;

import java.util.Arrays;
import java.util.List;

/**
 * Triangulates the areas that closed polylines enclose, each polyline one area, by cutting off
 * ears, and writes the result into GL buffers.
 */
public class MeshBuilder {

  private MeshBuilder() {
  }

  /**
   * One mesh holding the triangles of every polyline of the list. A polyline whose last point
   * repeats its first is closed by that point; any other is closed from its last point back to
   * its first.
   *
   * @throws MeshException if an outline crosses itself, so that no ear is left, or if the
   *     triangles don't cover the outline's area
   */
  public static Mesh build(List polylines, VerificationMode mode) throws MeshException {
    int vertexCount = 0;
    for (Object object : polylines) {
      vertexCount += ((Polyline) object).getPointCount();
    }
    int[] xs = new int[vertexCount];
    int[] ys = new int[vertexCount];
    int[] triangles = new int[3 * vertexCount];
    int vertices = 0;
    int indices = 0;
    GeoPoint point = new GeoPoint();
    for (int p = 0; p < polylines.size(); p++) {
      Polyline polyline = (Polyline) polylines.get(p);
      int n = polyline.getPointCount();
      if (n > 1 && polyline.getPoint(0).equals(polyline.getLastPoint())) {
        n--;
      }
      int first = vertices;
      for (int i = 0; i < n; i++) {
        polyline.getPoint(i, point);
        xs[vertices] = point.getX();
        ys[vertices] = point.getY();
        vertices++;
      }
      int start = indices;
      indices = cutEars(xs, ys, first, n, triangles, indices, p, mode);
      verifyArea(xs, ys, first, n, triangles, start, indices, p, mode);
    }
    return new Mesh(Arrays.copyOf(xs, vertices), Arrays.copyOf(ys, vertices),
        Arrays.copyOf(triangles, indices));
  }

  /** Adds each triangle's corner indices, moved up by base. */
  public static void writeIndices(Mesh mesh, IndexBuffer buffer, int base) {
    for (int i = 0; i < mesh.triangles.length; i++) {
      buffer.add((short) (base + mesh.triangles[i]));
    }
  }

  /** Adds the vertices relative to origin, in units of size model units. */
  public static void writeVertices(Mesh mesh, IntVertexBuffer buffer, GeoPoint origin,
      int size) {
    for (int i = 0; i < mesh.xs.length; i++) {
      buffer.addVertex((float) (mesh.xs[i] - origin.getX()) / size,
          (float) (mesh.ys[i] - origin.getY()) / size, 0);
    }
  }

  /**
   * Triangulates the outline of n vertices from first on into triangles from index on; returns
   * the index after the last triangle written. Points in line with their neighbours are dropped
   * without a triangle.
   */
  private static int cutEars(int[] xs, int[] ys, int first, int n, int[] triangles, int index,
      int polyline, VerificationMode mode) throws MeshException {
    int[] ring = new int[n];
    for (int i = 0; i < n; i++) {
      ring[i] = first + i;
    }
    double orientation = Math.signum(signedArea(xs, ys, first, n));
    int left = n;
    int i = 0;
    int misses = 0;
    while (left > 2) {
      int a = ring[(i + left - 1) % left];
      int b = ring[i % left];
      int c = ring[(i + 1) % left];
      double turn = cross(xs, ys, a, b, c);
      boolean ear = turn == 0 || (turn * orientation > 0 && isEmpty(xs, ys, ring, left, a, b, c));
      if (ear) {
        if (turn != 0) {
          triangles[index++] = a;
          triangles[index++] = b;
          triangles[index++] = c;
        }
        System.arraycopy(ring, i % left + 1, ring, i % left, left - i % left - 1);
        left--;
        misses = 0;
      } else {
        i++;
        if (++misses > left) {
          throw new MeshException(mode.withReason
              ? "polyline " + polyline + " crosses itself: no ear among " + left + " points"
              : null);
        }
      }
      if (left > 0) {
        i %= left;
      }
    }
    return index;
  }

  /** True if no other point of the ring lies in the triangle abc or on its edges. */
  private static boolean isEmpty(int[] xs, int[] ys, int[] ring, int count, int a, int b, int c) {
    for (int j = 0; j < count; j++) {
      int p = ring[j];
      if (p == a || p == b || p == c
          || (xs[p] == xs[a] && ys[p] == ys[a]) || (xs[p] == xs[b] && ys[p] == ys[b])
          || (xs[p] == xs[c] && ys[p] == ys[c])) {
        continue;
      }
      double ab = cross(xs, ys, a, b, p);
      double bc = cross(xs, ys, b, c, p);
      double ca = cross(xs, ys, c, a, p);
      if ((ab >= 0 && bc >= 0 && ca >= 0) || (ab <= 0 && bc <= 0 && ca <= 0)) {
        return false;
      }
    }
    return true;
  }

  /** The triangles from start to end must cover the outline's area, to a millionth. */
  private static void verifyArea(int[] xs, int[] ys, int first, int n, int[] triangles, int start,
      int end, int polyline, VerificationMode mode) throws MeshException {
    double outline = Math.abs(signedArea(xs, ys, first, n));
    double covered = 0;
    for (int t = start; t < end; t += 3) {
      covered += Math.abs(cross(xs, ys, triangles[t], triangles[t + 1], triangles[t + 2])) / 2;
    }
    if (Math.abs(covered - outline) > outline * 1e-6) {
      throw new MeshException(mode.withReason
          ? "polyline " + polyline + ": triangles cover " + covered + " of area " + outline
          : null);
    }
  }

  /** Twice the area of the triangle abc, positive if it turns counter-clockwise. */
  private static double cross(int[] xs, int[] ys, int a, int b, int c) {
    return (double) (xs[b] - xs[a]) * (ys[c] - ys[a])
        - (double) (ys[b] - ys[a]) * (xs[c] - xs[a]);
  }

  /** The area of the outline, positive if it runs counter-clockwise. */
  private static double signedArea(int[] xs, int[] ys, int first, int n) {
    double sum = 0;
    for (int i = 0; i < n; i++) {
      int a = first + i;
      int b = first + (i + 1) % n;
      sum += (double) xs[a] * ys[b] - (double) xs[b] * ys[a];
    }
    return sum / 2;
  }
}
