package com.google.googlenav.intersectionexplorer;

/**
 * Interface implemented by entities that want to receive notification about
 * direction gesture events.
 */
public interface DirectionListener {
  /**
   * Notify the listener that a direction is now focused.
   *
   * @param direction The direction that is now focused. This can be an actual
   *        direction, or the center.
   */
  void onDirectionFocused(IntersectionDirection direction);

  /**
   * Notify the listener that a direction has been selected.
   *
   * @param direction The direction that is now selected. This can be an actual
   *        direction, or the center.
   */
  void onDirectionSelected(IntersectionDirection direction);

  /**
   * Notify the listener that a direction selection has been rejected.
   *
   * @param direction The direction that is now rejected. This can be an actual
   *        direction, or the center.
   */
  void onDirectionBlocked(IntersectionDirection direction);
}
