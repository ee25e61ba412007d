package geo;

/** Something that covers an area of the vector map, such as the area a search is limited to. */
public interface Bounded {

  BoundingBox getBounds();
}
