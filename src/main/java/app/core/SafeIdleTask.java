package app.core;

import android.os.MessageQueue;

/**
 * Wraps {@link MessageQueue.IdleHandler} to log errors and runtime exceptions
 * before rethrowing them.
 */
public abstract class SafeIdleTask implements MessageQueue.IdleHandler {

  private String taskName;

  /**
   * Creates a {@code SafeIdleTask} from the given {@code taskName}.
   */
  public SafeIdleTask(String taskName) {
    this.taskName = taskName;
  }

  @Override
  public final boolean queueIdle() {
    try {
      runTask();
      // Always return false to remove the task from the queue.
      return false;
    } catch (Error e) {
      CrashReportingThread.logCrash(taskName, e);
      // After logging, the throwable is rethrown so the looper still sees it.
      throw e;
    } catch (RuntimeException e) {
      CrashReportingThread.logCrash(taskName, e);
      throw e;
    }
  }

  /**
   * Performs the actual work to be done by this task.
   */
  public abstract void runTask();
}
