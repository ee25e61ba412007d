package mesh;

/**
 * How {@link MeshBuilder} checks a triangulation: the triangles of each outline must cover
 * exactly the outline's area. With a reason, a failed check also tells which outline failed and
 * by how much.
 */
public enum VerificationMode {
  AREA_VERIFICATION(false),
  AREA_VERIFICATION_WITH_REASON(true);

  final boolean withReason;

  VerificationMode(boolean withReason) {
    this.withReason = withReason;
  }
}
