package protocol;

import settings.AppSettings;

/**
 * A request whose response gives a result. getResponse sends the request; a blocking request
 * waits there until it has completed, failed or been dropped as cancelled, and gives the result,
 * or null after a failure or a cancel.
 */
public abstract class ProtocolResultRequest extends ProtocolRequest {

  private boolean blocking;

  private boolean done;

  private boolean failed;

  /** The result read from the response. */
  protected abstract Object getResult();

  public void setBlocking(boolean blocking) {
    this.blocking = blocking;
  }

  /**
   * Sends the request. A blocking request waits for its end and returns the result, or null when
   * the request failed; a request that does not block returns the result known so far.
   */
  public Object getResponse() {
    synchronized (this) {
      done = false;
      failed = false;
    }
    AppSettings.getInstance().addRequest(this);
    if (!blocking) {
      return getResult();
    }
    synchronized (this) {
      while (!done) {
        try {
          wait();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return null;
        }
      }
      return failed ? null : getResult();
    }
  }

  /** Sends the request and waits for its end: the result, or null when the request failed. */
  public Object execute() {
    setBlocking(true);
    return getResponse();
  }

  @Override
  public void onComplete() {
    finish(false);
  }

  @Override
  public void onFailure() {
    finish(true);
  }

  /** A request dropped as cancelled ends here alone, and gives no result. */
  @Override
  public synchronized void onRequestDone() {
    if (!done) {
      finish(true);
    }
  }

  private synchronized void finish(boolean failed) {
    this.failed = failed;
    done = true;
    notifyAll();
  }
}
