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
   public void onTileRequested(TileStore store, MapHost req) {
   }

   /**
    * When the store becomes ready, prefetching restarts from the saved route and step.
    */
   @Override
   public void onStoreReady(TileStore store) {
      prefetcher.postMessage(3);
   }

}
