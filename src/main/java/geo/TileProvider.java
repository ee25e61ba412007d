/*
 * Looks up the cached tile for a given tile request key.
 */
package geo;

public interface TileProvider {
   CachedTile getTile(TileRequest key);
}
