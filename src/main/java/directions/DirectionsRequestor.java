package directions;

/**
 * What directions are asked with.
 */
public class DirectionsRequestor {
  /** The travel mode that directions are asked in unless another is chosen: driving. */
  public static final int DEFAULT_MODE = DirectionsRoute.MODE_DRIVE;
}
