package tiles;

import com.google.android.maps.dalrorio.vector.RenderableLayer;

import map.MapHost;

/**
 * Told when a requested tile has been loaded.
 */
public interface MarkerListener {

  /**
   * @param tile the tile that was requested
   * @param renderable what was built from it, or null when nothing was
   * @param err whether the load failed
   * @param startTime when the request was made
   */
  void onTileLoaded(MapHost tile, RenderableLayer renderable, boolean err, long startTime);
}
