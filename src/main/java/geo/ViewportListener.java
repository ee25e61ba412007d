package geo;

/** Told when the map's viewport moves or zooms. */
public interface ViewportListener {

  /**
   * The viewport changed: whether its center moved, whether the zoom changed,
   * whether it was a move, and the screen point of the change.
   */
  void onViewportChanged(boolean centerChanged, boolean zoomChanged, boolean move, int screenX,
      int screenY);

  /** The listener was removed from the map. */
  void onRemoved();
}
