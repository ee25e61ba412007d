package model;

/**
 * How tile caches hold the tiles they keep.
 */
public final class TileUtil {

  private TileUtil() {
  }

  /**
   * Whether a cache holds the tile strongly rather than softly. A tile without data costs
   * nothing to keep, and losing it would send its coordinates to the server again; only tiles
   * with data are let go when memory runs short.
   */
  public static boolean isPinned(LayerSource tile) {
    return tile instanceof EmptyLayerSource;
  }
}
