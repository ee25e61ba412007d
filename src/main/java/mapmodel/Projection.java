package mapmodel;

/**
 * Turns map points into view pixels and back, for one camera position and view size.
 */
public interface Projection {

  /** The view pixel, x and y, at which a map point is shown. */
  int[] toScreen(GeoPoint point);

  /** The map point on the ground shown at a view pixel. */
  GeoPoint unproject(float x, float y);
}
