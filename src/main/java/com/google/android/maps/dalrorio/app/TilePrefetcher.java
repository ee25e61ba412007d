/*
 * Prefetches route tiles on a dedicated background thread with its own Looper. Route-status
 * callbacks arrive on the caller's thread and only post numbered messages, which PrefetchHandler
 * replays on the prefetch thread, so every field apart from lastUpdateTime changes there. Loads go
 * out in batches through the TileLoaderFactory, and each completion returns as message 7 via
 * RouteRequestListener; a new batch is scheduled only after every outstanding load has finished.
 * Nothing is requested until startPrefetching has run and a route or step has arrived, because the
 * prefetcher starts disabled and idle.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import app.core.ClientParameterValues;
import app.core.CrashReportingThread;
import app.core.ParameterManager;
import directions2.NavigationStep;
import directions2.RouteEvent;
import directions2.DirectionsStep;
import directions2.RouteProgress;
import directions2.RouteStatusProvider;
import directions2.Trip;
import util.Logger;
import map.MapHost;
import indoor.tiles.TileLoaderFactory;
import tiles.RequestPriority;

public class TilePrefetcher extends CrashReportingThread implements RouteStatusProvider {
     private Handler handler;
     private Looper looper;
     private boolean enabled;
     private Trip pendingRoute;
     private DirectionsStep pendingStep;
     private int pendingStepIndex;
     private boolean delayedPrefetchPending;
     private int lastUpdateTime;
     /**
      * Loads issued but not yet reported through onRouteFinished; schedulePrefetch does nothing
      * while this is above zero.
      */
     private int outstandingRequests;
     private int prefetchedCount;
     private final RouteRequestListener routeListener = new RouteRequestListener(this);
     /**
      * Starts true, so nothing is fetched until a route, step or restart message clears it;
      * off-route, route events and navigation start set it again.
      */
     private boolean idle = true;
     private final TileLoaderFactory routeRequester;
     private final RouteStepIterator routeSource;
     
     public TilePrefetcher(TileLoaderFactory routeRequester, RouteStepIterator tileRouteIterator) {
        super("TilePrefetcher");
        this.routeRequester = routeRequester;
        this.routeSource = tileRouteIterator;
        // start() runs doWork on the new thread, and the loop below blocks until doWork has
        // created the handler, so sendMessage works as soon as the constructor returns.
        start();
        try {
           // Wait until the prefetch thread has created its handler.
           synchronized(this) {
              while(handler == null) {
                 wait();
              }
           }
        } catch (InterruptedException e) {
        }
        this.routeRequester.addListener(new PrefetchRouteCallback(this));
     }
     
     void postMessage(int what) {
        sendMessage(what, 0, null);
     }
     
     private void postMessageWithObject(int what, Object obj) {
        sendMessage(what, 0, obj);
     }
     
     void sendMessage(int what, int arg, Object obj) {
        Message msg = handler.obtainMessage(what, arg, 0, obj);
        handler.sendMessage(msg);
     }
     
     public void startPrefetching() {
        postMessage(1);
     }

     public void stopPrefetching() {
        postMessage(2);
     }

     public void shutdown() {
        if (looper != null) {
           looper.quit();
        }
     }

     @Override
     public void onOffRoute(RouteProgress progress) {
        postMessage(8);
     }

     @Override
     public void onRouteChanged(RouteProgress progress) {
        // Sends the new trip as message 4, then reuses onBackOnRoute so the current step and index
        // follow it as message 5.
        postMessageWithObject(4, progress.getTrip());
        onBackOnRoute(progress);
     }

     @Override
     public void onRouteEvent(int lastSignificantEvent, RouteEvent event, RouteProgress progress) {
        postMessage(8);
     }

     @Override
     public void onStepStarted(NavigationStep step, int stepIndex) {
     }

     @Override
     public void onStepCompleted(NavigationStep step, int stepIndex) {
     }

     @Override
     public void onBackOnRoute(RouteProgress progress) {
        lastUpdateTime = progress.getTimestamp();
        sendMessage(5, progress.getStepIndex(), progress.getStep());
     }

     @Override
     public void onProgressUpdated(RouteProgress progress) {
        // Throttles step updates to one per 30000 timestamp units: with lastUpdateTime 10000, a
        // progress at 35000 is skipped and one at 40000 is sent.
        if (progress.getStep() != null && progress.getTimestamp() - lastUpdateTime >= 30000) {
           lastUpdateTime = progress.getTimestamp();
           sendMessage(5, progress.getStepIndex(), progress.getStep());
        }
     }

     @Override
     public void onNavigationStarted(RouteProgress progress) {
        postMessage(8);
     }

     @Override
     public void onTrafficUpdated(RouteProgress progress) {
     }

     @Override
     public void doWork() {
        try {
           Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException e) {
           Logger.warn("TilePrefetcherThread", "Could not set thread priority: " + e);
        }
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new PrefetchHandler(this);
        synchronized(this) {
           notifyAll();
        }
        Looper.loop();
     }

     final void handleStart() {
        enabled = true;
        // Takes effect only when not idle, so the first start does nothing until a route or step
        // arrives.
        schedulePrefetch(20000L);
     }

     final void handleStop() {
        enabled = false;
     }

     private void requestNextRoute() {
        MapHost req = routeSource.next();
        if (req != null) {
           routeRequester.createLoader(req, routeListener, RequestPriority.PREFETCH_ROUTE, false);
           ++outstandingRequests;
        }
     }

     final void restartPrefetch() {
        // pendingStep stays null until a valid step arrives, so a restart before then is ignored.
        if (pendingRoute != null && pendingStep != null && pendingStepIndex >= 0) {
           idle = false;
           routeSource.reset();
           routeSource.setRoute(pendingRoute);
           routeSource.update(pendingStep, pendingStepIndex);
           requestNextRoute();
           // If requestNextRoute issued a load, outstandingRequests is positive and this call does
           // nothing; otherwise the zero delay runs prefetchIfIdle at once.
           schedulePrefetch(0L);
        }
     }

     void setPendingRoute(Trip route) {
        idle = false;
        pendingRoute = route;
        routeSource.setRoute(pendingRoute);
        requestNextRoute();
        // As in restartPrefetch, this delayed schedule takes hold only when requestNextRoute found
        // nothing to load.
        schedulePrefetch(20000L);
     }

     void setPendingStep(DirectionsStep point, int stepIndex) {
        // Null steps and negative indices are dropped without changing any state.
        if (point != null && stepIndex >= 0) {
           idle = false;
           pendingStep = point;
           pendingStepIndex = stepIndex;
           routeSource.update(pendingStep, pendingStepIndex);
           schedulePrefetch((long)ParameterManager.getCurrent().getBackoffLimit());
        }
     }

     final void onDelayElapsed() {
        delayedPrefetchPending = false;
        prefetchIfIdle();
     }

     void onRouteFinished(int errorCode) {
        --outstandingRequests;
        if (errorCode == 0) {
           ++prefetchedCount;
        }

        ClientParameterValues params = ParameterManager.getCurrent();
        // Example: a batch of three loads calls this three times, and only the third call, which
        // brings outstandingRequests to zero, gets past schedulePrefetch's guard.
        schedulePrefetch(prefetchedCount == 0 ? (long)params.getPollInterval() : params.getBackoffLimit());
     }

     final void markIdle() {
        idle = true;
     }

     private void schedulePrefetch(long delay) {
        if (enabled && !idle && !delayedPrefetchPending && outstandingRequests <= 0) {
           if (delay <= 4L) {
              prefetchIfIdle();
           } else {
              Message msg = handler.obtainMessage(6);
              handler.sendMessageDelayed(msg, delay);
              delayedPrefetchPending = true;
           }
        }

     }

     private void prefetchIfIdle() {
        if (enabled && !idle && outstandingRequests == 0) {
           long wait = routeRequester.getLastModified();
           // A getLastModified value under 400 postpones the batch by 400 ms and then checks
           // again.
           if (wait >= 400L) {
              prefetchRoutes();
           } else {
              schedulePrefetch(400L);
           }
        }
     }

     private void prefetchRoutes() {
        prefetchedCount = 0;
        int numRequests = ParameterManager.getCurrent().getEndDelay();

        for (int i = 0; i < numRequests; ++i) {
           MapHost req = routeSource.next();
           if (req == null) {
              // Running out of requests marks the prefetcher idle, so no further batch is
              // scheduled until a route, step or restart message arrives.
              idle = true;
              break;
           }

           routeRequester.createLoader(req, routeListener, RequestPriority.PREFETCH_ROUTE, false);
           ++outstandingRequests;
        }

     }

}
