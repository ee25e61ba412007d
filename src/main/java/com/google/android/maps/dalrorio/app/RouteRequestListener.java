/*
 * Reports each finished prefetch load back to TilePrefetcher as message 7, with 1 when no data
 * arrived and 0 otherwise.
 */
package com.google.android.maps.dalrorio.app;

import model.LayerSource;
import map.MapHost;
import indoor.tiles.TileListener;

class RouteRequestListener implements TileListener {
   final TilePrefetcher prefetcher;
   
   RouteRequestListener(TilePrefetcher prefetcher) {
      this.prefetcher = prefetcher;
   }

   @Override
   public void onTileLoaded(MapHost req, int errorCode, LayerSource data) {
      // Callbacks with error code 3 post nothing.
      if (errorCode != 3) {
         int adjErrorCode = data == null ? 1 : 0;
         prefetcher.sendMessage(7, adjErrorCode, (Object)null);
      }

   }

}
