package indoor.tiles;

import map.MapHost;

/**
 * One waiting tile request of a {@link TileLayer}: the tile's coordinates and the listener that
 * gets the result.
 */
class AnimationStep {
  private final MapHost coords;
  final TileListener listener;

  AnimationStep(MapHost coords, TileListener listener) {
    this.coords = coords;
    this.listener = listener;
  }

  MapHost getCoords() {
    return coords;
  }
}
