package com.google.android.maps.dalrorio.app;

import android.content.Context;

import app.core.ClientParameterValues;
import app.core.CrashReportingThread;
import app.core.ParameterManager;

final class OfflineReroutingThread extends CrashReportingThread {
   final Context context;
   final RouteStepIterator routeListener;
   final TilePrefetcher rerouter;

   OfflineReroutingThread(String name, Context context, RouteStepIterator routeListener, TilePrefetcher rerouter) {
      super(name);
      this.context = context;
      this.routeListener = routeListener;
      this.rerouter = rerouter;
   }

   @Override
   public void doWork() {
      // Blocks until parameters arrive. If they are null or offline routing is disabled, the
      // thread ends without running the rerouter.
      ClientParameterValues parameters = ParameterManager.waitForParameters();
      if(parameters != null && DalroRioApp.getInstance().isOfflineRoutingEnabled(this.context, parameters)) {
         // Applied before startPrefetching so the rerouter starts with this setting.
         this.routeListener.setSpeedLimit(parameters.getSubParameters().getPanThreshold());
         this.rerouter.startPrefetching();
      }

   }
}
