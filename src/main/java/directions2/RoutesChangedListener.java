package directions2;

/**
 * Told when the route categories change.
 */
public interface RoutesChangedListener {
  void onRoutesUpdated();
}
