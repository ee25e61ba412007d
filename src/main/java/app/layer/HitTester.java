package app.layer;

/**
 * Hit testing of map taps against the features of the layers.
 */
public class HitTester {
  /**
   * Added to the squared pixel distance of hits on layers that are not suppressed, so that at an
   * equal distance the hit on a suppressed layer wins.
   */
  static final long PIXEL_PENALTY = 25L;
}
