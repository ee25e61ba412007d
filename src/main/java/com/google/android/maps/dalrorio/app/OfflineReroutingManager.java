package com.google.android.maps.dalrorio.app;

import android.content.Context;

import settings.AppSettings;
import app.core.CachedStore;
import directions2.RouteFetcher;
import indoor.tiles.BaseTileStore;
import indoor.tiles.RouteTileLayer;
import indoor.tiles.TileLoaderFactory;
import indoor.tiles.TileStoreRegistry;
import com.google.android.maps.dalrorio.vector.Material;

/**
 * Process-wide singleton. The primary rerouter runs on the calling thread; the secondary runs on
 * its own thread.
 */
public class OfflineReroutingManager extends CachedStore {
   private static final OfflineReroutingManager instance = new OfflineReroutingManager();
   private TilePrefetcher primaryRerouter;
   private TilePrefetcher secondaryRerouter;
   private AppSettings engine;
   private RouteFetcher resourceManager;

   /**
    * Calls load on every request and returns the same instance each time.
    */
   public static OfflineReroutingManager getInstance(Context context) {
      instance.load(context);
      return instance;
   }

   private OfflineReroutingManager() {}

   @Override
   protected void initialize(Context context) {
      this.engine = AppSettings.getInstance();
      this.resourceManager = RouteFetcher.getInstance(context);
      this.primaryRerouter = this.createRerouter((BaseTileStore)TileStoreRegistry.get(Material.ROUTE_STORE), new RouteStepIterator(), this.resourceManager);
      // Runs at once, unlike the secondary rerouter, which waits for client parameters.
      this.primaryRerouter.startPrefetching();
      RouteTileLayer layer = (RouteTileLayer)TileStoreRegistry.get(Material.ROUTE_LAYER);
      RouteStepIterator routeListener = new RouteStepIterator();
      this.secondaryRerouter = this.createRerouter(layer, routeListener, this.resourceManager);
      startRerouteThread(this.secondaryRerouter, routeListener, context);
   }

   @Override
   protected void release() {
      // Both rerouters are stopped before the fetcher they registered with is released.
      this.primaryRerouter.shutdown();
      if(this.secondaryRerouter != null) {
         this.secondaryRerouter.shutdown();
      }

      this.resourceManager.release();
      this.engine.flush();
   }

   private static void startRerouteThread(TilePrefetcher rerouter, RouteStepIterator routeListener, Context context) {
      (new OfflineReroutingThread("OfflineReroutingHelper", context, routeListener, rerouter)).start();
   }

   /**
    * Registers the rerouter with the fetcher before returning it.
    */
   private TilePrefetcher createRerouter(TileLoaderFactory factory, RouteStepIterator routeListener, RouteFetcher fetcher) {
      TilePrefetcher rerouter = new TilePrefetcher(factory, routeListener);
      fetcher.addListener(rerouter);
      return rerouter;
   }
}
