package com.google.googlenav;

/**
 * Represents a task which needs to be executed asynchronously.
 */
public abstract class DeferredTask implements Runnable {

  private final boolean pausable;

  private final SensorTrigger lock;

  final boolean requiresUiThread;

  /**
   * Reflects the global pause flag, whatever this task's own pausable setting is.
   */
  protected boolean isPaused() {
    return DeferredTaskQueue.paused;
  }

  /**
   * Creates a task that may run on any thread and is never skipped.
   */
  public DeferredTask() {
    this(false, false);
  }

  /**
   * @param requiresUiThread whether the task has to run on the UI thread
   * @param pausable when true, the task is skipped while the queue is paused
   */
  public DeferredTask(boolean requiresUiThread, boolean pausable) {
    this(requiresUiThread, pausable, null);
  }

  /**
   * @param requiresUiThread whether the task has to run on the UI thread
   * @param pausable when true, the task is skipped while the queue is paused
   * @param lock when not null, the task runs while holding this lock
   */
  public DeferredTask(boolean requiresUiThread, boolean pausable,
      SensorTrigger lock) {
    this.requiresUiThread = requiresUiThread;
    this.pausable = pausable;
    this.lock = lock;
  }

  /**
   * Final, so the pause check and the lock apply to every subclass. Pausing is tested when the
   * task runs, not when it is posted.
   */
  public final void run() {
    if (pausable && DeferredTaskQueue.paused) {
      // Pausable tasks are skipped while the queue is paused.
      return;
    }

    // Tasks that share a SensorTrigger constant never execute at the same time.
    if (lock != null) {
      synchronized (lock) {
        execute();
      }
    } else {
      execute();
    }
  }

  public abstract void execute();
}
