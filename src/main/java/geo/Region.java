package geo;

/** An area of the vector map's model space. */
public interface Region {

  /** True if this area and other share at least one point. */
  boolean intersects(Region other);
}
