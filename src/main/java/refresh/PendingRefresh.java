package refresh;

import java.util.concurrent.Executor;

import task.RequestCallback;

/**
 * The queue that a refresh of the result list runs on: the list is shown again and more results
 * are asked for. The host holds one only while such a refresh waits.
 */
public class PendingRefresh extends RequestCallback {

  public PendingRefresh(Executor executor) {
    super(executor);
  }
}
