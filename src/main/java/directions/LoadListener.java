package directions;

/**
 * Told when data that was still loading has arrived.
 */
public interface LoadListener {
  void onLoaded();
}
