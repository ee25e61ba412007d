package transit;

/**
 * Runnable delayed task used by scaled clock.
 * 
 */
class DelayedTask implements Runnable {
  final ScaledHandler owner;
  private final long dueTime;
  private final Runnable task;

  DelayedTask(ScaledHandler owner, long atTime, Runnable task) {
    this.owner = owner;
    this.dueTime = atTime;
    this.task = task;
  }

  @Override
  public void run() {
    long now = owner.clock.currentTimeMillis();
    // The task fired before its scaled due time, for example because the clock was stopped or
    // reset. The same wrapper is requeued for the remainder.
    if (now < dueTime) {
      long delay = (long) ((dueTime - now) / owner.clock.rate);
      owner.postDelayedUnscaled(this, delay);
    } else {
      // Drop the pending entry only if it still refers to this task.
      synchronized (owner.pending) {
        // A later postAt of the same runnable may have replaced this entry, and that entry must
        // stay.
        if (owner.pending.get(task) == this) {
          owner.pending.remove(task);
        }
      }
      owner.post(task);
    }
  }
}
