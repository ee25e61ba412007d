/*
 * Forwards tile store events to a ResultCache: a store-wide change empties it, and a changed tile
 * is fed back in as a completed load.
 */
package app.cache;

import model.LayerSource;
import map.MapHost;

import indoor.tiles.TileStore;
import indoor.tiles.TileStoreListener;

class CacheListener implements TileStoreListener {

    final ResultCache owner;

    CacheListener(ResultCache cache) {
        owner = cache;
    }

    @Override
    public void onStoreChanged(TileStore store) {
        owner.clear();
    }

    @Override
    public void onTileChanged(TileStore store, MapHost host) {
        LayerSource tile = store.fetchTile(host, false);
        if (tile != null) {
            // Status 0 takes the success path in onTileLoaded, which rebuilds and caches this
            // host's menu.
            owner.onTileLoaded(tile.getHost(), 0, tile);
        }
    }
}
