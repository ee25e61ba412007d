package com.google.googlenav;

import java.util.Iterator;
import java.util.List;

/**
 * A simple struct class that tracks the {@link DeferredTask}s that
 * should be executed together.
 */
final class DeferredTaskBatch implements Runnable {
  final List tasks;
  final StartupStage type;

  DeferredTaskBatch(List tasks, StartupStage type) {
    this.tasks = tasks;
    this.type = type;
  }

  /**
   * Runs the tasks in list order on the calling thread, checking each one's UI-thread requirement
   * first. An exception stops the remaining tasks.
   */
  @Override
  public void run() {
    Iterator it = tasks.iterator();
    while (it.hasNext()) {
      DeferredTask dt = (DeferredTask) it.next();
      DeferredTaskQueue.checkThread(type, dt);
      dt.run();
    }
  }
}
