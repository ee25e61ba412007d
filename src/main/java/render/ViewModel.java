package render;

import geometry.Bounds;

/**
 * The map view as the layer in front sets it up: the indoor level it shows.
 */
public interface ViewModel {
  /**
   * Sets up the view for the level of the layer in front; null when the layer shows none.
   */
  void setupOrthoProjection(Bounds level, int flags);
}
