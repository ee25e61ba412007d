package com.google.android.maps.dalrorio.app;

import map.MapHost;
import indoor.tiles.TileStore;
import indoor.tiles.TileStoreListener;

class PrefetchRouteCallback implements TileStoreListener {
   final TilePrefetcher prefetcher;
   
   PrefetchRouteCallback(TilePrefetcher prefetcher) {
      this.prefetcher = prefetcher;
   }

   @Override
   public void onTileChanged(TileStore store, MapHost req) {
   }

   /**
    * When the state of the store changes, prefetching restarts from the saved route and step.
    */
   @Override
   public void onStoreChanged(TileStore store) {
      prefetcher.postMessage(3);
   }

}
