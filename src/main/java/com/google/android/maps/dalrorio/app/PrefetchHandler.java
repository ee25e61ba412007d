/*
 * Created in TilePrefetcher.doWork, so it runs on the prefetch thread's looper; it maps each
 * numbered message to one TilePrefetcher step, which keeps all prefetch state changes on that
 * thread.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Handler;
import android.os.Message;
import directions2.DirectionsStep;
import directions2.Trip;

class PrefetchHandler extends Handler {
   final TilePrefetcher prefetcher;
   
   PrefetchHandler(TilePrefetcher prefetcher) {
      this.prefetcher = prefetcher;
   }

   public void handleMessage(Message msg) {
 
      // arg1 carries the step index for 5 and the load result for 7; any other code is ignored.
      switch(msg.what) {
      case 1: 
         prefetcher.handleStart(); 
         break;
      case 2:
         prefetcher.handleStop();
         break;
      case 3:
         prefetcher.restartPrefetch();
         break;
      case 4:
         prefetcher.setPendingRoute((Trip)msg.obj);
         break;
      case 5:
         prefetcher.setPendingStep((DirectionsStep)msg.obj, msg.arg1);
         break;
      case 6:
         prefetcher.onDelayElapsed();
         break;
      case 7:
         prefetcher.onRouteFinished(msg.arg1);
         break;
      case 8:
         prefetcher.markIdle();
      }
 
   }

}
