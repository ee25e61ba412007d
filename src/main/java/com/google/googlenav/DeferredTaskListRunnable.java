package com.google.googlenav;

import java.util.Iterator;
import java.util.List;

/**
 * A simple struct class that to register a list of deferred tasks as a
 * runnable.
 */
final class DeferredTaskListRunnable implements Runnable {
  final List tasks;

  DeferredTaskListRunnable(List tasks) {
    this.tasks = tasks;
  }

  /**
   * Unlike DeferredTaskBatch, this makes no thread check. runDelayed passes it only tasks that do
   * not require the UI thread.
   */
  @Override
  public void run() {
    Iterator it = tasks.iterator();
    while (it.hasNext()) {
      DeferredTask dt = (DeferredTask) it.next();
      dt.run();
    }
  }
}
