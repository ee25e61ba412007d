package log;

import com.google.googlenav.android.UiThreadHandler;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import task.RequestCallback;
import task.RequestTask;

/**
 * A task which may be triggered frequently but can be run without overlap by
 * coalescing repeat triggers to a single deferred task.
 */
public abstract class CoalescingTask extends RequestTask {
  /**
   * Guards pending, both here and in CoalescingTaskRunnable.
   */
  final Lock lock = new ReentrantLock();

  // VisibleForTesting
  boolean pending;

  private final UiThreadHandler handler;
  private final boolean uiDispatch;
  private Runnable runnable;

  /**
   * Creates a {@code CoalescingTask} whose deferred work is posted to the
   * given handler.
   */
  public CoalescingTask(RequestCallback callback, UiThreadHandler handler,
      boolean uiDispatch) {
    super(callback);
    this.handler = handler;
    this.uiDispatch = uiDispatch;
    this.runnable = createRunnable();
  }

  private Runnable createRunnable() {
    return new CoalescingTaskRunnable(this);
  }

  /**
   * Posts the deferred run unless one is already pending, so that repeated
   * triggers before it runs result in a single run.
   */
  @Override
  protected void execute() {
    lock.lock();
    try {
      // The lock is held while runDeferred runs, so a trigger during a run waits for it to finish.
      // By then pending is already cleared, so it posts exactly one more run.
      if (!pending) {
        pending = true;
        handler.postRunnable(runnable, uiDispatch);
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Called from the posted runnable: does the real work of the task.
   */
  protected abstract void runDeferred();
}
