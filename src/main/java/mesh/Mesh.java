package mesh;

/**
 * Triangles covering an area: the vertices in model units and, three per triangle, the indices
 * of their corners.
 */
public class Mesh {
  final int[] xs;
  final int[] ys;
  final int[] triangles;

  Mesh(int[] xs, int[] ys, int[] triangles) {
    this.xs = xs;
    this.ys = ys;
    this.triangles = triangles;
  }

  /** A mesh without triangles. */
  public static Mesh empty() {
    return new Mesh(new int[0], new int[0], new int[0]);
  }

  public int getVertexCount() {
    return xs.length;
  }

  public int getTriangleCount() {
    return triangles.length / 3;
  }
}
