/*
 * Deferred task that starts the given thread only when the startup queue executes it, not when the
 * task is created.
 */
package map.overlay;

import app.core.CrashReportingThread;

import com.google.googlenav.DeferredTask;

class ThreadStarter extends DeferredTask {

  final VectorMapLayer layer;
  final CrashReportingThread thread;

  ThreadStarter(VectorMapLayer layer,
      CrashReportingThread thread) {
    this.layer = layer;
    this.thread = thread;
  }

  @Override
  public void execute() {
    thread.start();
  }
}
