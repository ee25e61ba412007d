/*
 * Runs a coalescing task's deferred work, clearing its pending flag under the shared lock.
 */
package log;

/**
 * Helper for {@link CoalescingTask}. Runs the task.
 */
class CoalescingTaskRunnable implements Runnable {
  final CoalescingTask owner;

  CoalescingTaskRunnable(CoalescingTask owner) {
    this.owner = owner;
  }

  public void run() {
    owner.lock.lock();
    try {
      // A run with no pending trigger does nothing.
      if (owner.pending) {
        owner.pending = false;
        owner.runDeferred();
      }
    } finally {
      owner.lock.unlock();
    }
  }
}
