package task;

/**
 * A {@link RequestTask} that runs once, as soon as its callback's executor is free.
 */
public class TaskRunner extends RequestTask {

  public TaskRunner(RequestCallback callback) {
    super(callback);
  }

  public TaskRunner(RequestCallback callback, Runnable runnable) {
    super(callback, runnable);
  }
}
