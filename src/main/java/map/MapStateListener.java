package map;

/** Told when the map control finishes a transition and when the map is ready again. */
public interface MapStateListener {

  /**
   * The map's state changed: whether for a search, whether without a transition, whether the
   * transition finished, and the screen point of the change.
   */
  void onStateChanged(boolean forSearch, boolean noTransition, boolean finished, int tx, int ty);

  /** The map is ready to be shown again. */
  void onMapReady();
}
