package geo;

/** The cache of per-tile data that a layer draws from. */
public interface TileView {

  /**
   * The entry for a tile, or null if there is none; direct asks for it
   * without waiting for pending loads.
   */
  TileCacheEntry getEntry(TileRequest tile, boolean direct);

  /** Writes out pending changes. */
  void flush();

  /** Drops every entry. */
  void clear();
}
