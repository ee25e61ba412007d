package mesh;

/**
 * Thrown when the area enclosed by a set of polylines can't be triangulated, or when the
 * triangles don't cover it exactly.
 */
public class MeshException extends Exception {

  public MeshException(String reason) {
    super(reason);
  }
}
