package task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Hands {@link RequestTask}s to an executor at the times they are due. Tasks started before
 * {@link #start} wait in the queue until it is called.
 */
public class RequestCallback {

  private final Executor executor;

  /**
   * Tasks waiting to run, earliest run time first. Guarded by this.
   */
  private final List queue = new ArrayList();

  private Thread dispatcher;

  public RequestCallback(Executor executor) {
    this.executor = executor;
  }

  /**
   * Starts the thread that dispatches due tasks. Later calls do nothing.
   */
  public synchronized void start() {
    if (dispatcher == null) {
      dispatcher = new Thread(new Runnable() {
        @Override
        public void run() {
          dispatch();
        }
      }, "RequestCallback");
      dispatcher.setDaemon(true);
      dispatcher.start();
    }
  }

  /**
   * Queues the task for its run time. A task already queued moves to its new time; tasks due at
   * the same time keep the order they were added in.
   */
  synchronized void add(RequestTask task) {
    queue.remove(task);
    int i = 0;
    while (i < queue.size() && ((RequestTask) queue.get(i)).runAt <= task.runAt) {
      i++;
    }
    queue.add(i, task);
    notifyAll();
  }

  /**
   * Takes the task out of the queue. A run already handed to the executor is not stopped.
   */
  public synchronized void remove(RequestTask task) {
    queue.remove(task);
  }

  private void dispatch() {
    while (true) {
      RequestTask task;
      synchronized (this) {
        try {
          while (queue.isEmpty()) {
            wait();
          }
          task = (RequestTask) queue.get(0);
          long wait = task.runAt - System.currentTimeMillis();
          if (wait > 0) {
            // Woken early by add or remove, the queue is looked at again.
            wait(wait);
            continue;
          }
          queue.remove(0);
        } catch (InterruptedException e) {
          return;
        }
      }
      executor.execute(task);
    }
  }
}
