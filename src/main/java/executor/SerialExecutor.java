package executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the runnables given to it one at a time, in the order they were given, on a single thread
 * from the given factory.
 */
public class SerialExecutor extends ThreadPoolExecutor {

  public SerialExecutor(ThreadFactory threadFactory) {
    super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory);
  }
}
