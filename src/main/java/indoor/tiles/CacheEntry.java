package indoor.tiles;

/**
 * Structure representing a tile that needs to be stored. The entry
 * either carries binary data to be dumped directly or the coordinates
 * of the tile.
 */
class CacheEntry {

  /**
   * 0 means built from binary data and 1 means built from coordinates only.
   */
  final int type;
  final long timestamp;
  final String key;
  final int version;
  final byte[] data;
  final map.MapHost coords;
  final model.LayerSource tile;
  final TileListener callback;

  /** Constructs an instance representing binary data to be dumped. */
  CacheEntry(long timestamp, String key, int version, byte[] data,
      model.LayerSource tile, TileListener listener) {
    this.type = 0;
    this.timestamp = timestamp;
    this.key = key;
    this.version = version;
    this.data = data;
    // Coordinates come from the tile and are null when there is no tile.
    this.coords = (tile == null) ? null : tile.getHost();
    this.tile = tile;
    this.callback = listener;
  }

  /**
   * Constructs an instance that carries coordinates instead of
   * binary data.
   */
  CacheEntry(long timestamp, String key, int version,
      map.MapHost coords, TileListener listener) {
    this.type = 1;
    this.timestamp = timestamp;
    this.key = key;
    this.version = version;
    // A coordinates-only entry never carries data or a tile.
    this.data = null;
    this.coords = coords;
    this.tile = null;
    this.callback = listener;
  }

}
