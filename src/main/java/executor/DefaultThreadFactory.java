package executor;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background threads of an executor: daemon threads, so a pending task does not keep
 * the process alive, named after the order they were made in.
 */
public class DefaultThreadFactory implements ThreadFactory {

  private int count;

  @Override
  public synchronized Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "Executor-" + (++count));
    thread.setDaemon(true);
    return thread;
  }
}
