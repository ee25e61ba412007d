package directions;

/**
 * Told when a route that was asked for is complete.
 */
public interface RouteListener {
  void onComplete();
}
