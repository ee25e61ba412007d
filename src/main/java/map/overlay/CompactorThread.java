/*
 * Background loop that trims the layer's tile cache through tickCache, at most once every 3000 ms,
 * until the layer's stopped flag is set. It shares stopped, nextCompactTime, lastDrawTime and two
 * lock objects with the layer. The layer notifies drawLock after each changed frame, and notifies
 * both locks on shutdown.
 */
package map.overlay;

import android.os.SystemClock;

import app.core.CrashReportingThread;

class CompactorThread extends CrashReportingThread {

  final VectorMapLayer layer;

  CompactorThread(VectorMapLayer layer, String name) {
    super(name);
    this.layer = layer;
  }

  @Override
  public void doWork() {
    while (!layer.stopped) {
      synchronized (layer.compactLock) {
        final long now = SystemClock.uptimeMillis();
        try {
          final long remaining = layer.nextCompactTime - now;
          if (remaining > 0) {
            layer.compactLock.wait(remaining);
          }
        } catch (InterruptedException ex) {
        }
      }
      if (!layer.stopped) {
        final long now = SystemClock.uptimeMillis();
        if (layer.nextCompactTime < now) {
          layer.tickCache();
          layer.nextCompactTime = now + 3000;
        }

        // With no changed frame in the last 3000 ms, sleeps until the next draw or shutdown.
        // Before any draw, lastDrawTime is 0, so this always sleeps.
        if (layer.lastDrawTime + 3000 < now) {
          synchronized (layer.drawLock) {
            try {
              layer.drawLock.wait();
            } catch (InterruptedException ex) {
            }
          }
        }
      }
    }
  }
}
