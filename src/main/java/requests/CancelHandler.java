package requests;

import request.Callback;

/**
 * The callback of a wait step whose work can be cancelled: giving up the wait marks the request
 * cancelled, so a response that still arrives is dropped, then runs the handler's own action.
 */
public abstract class CancelHandler implements Callback, RequestState {

  private volatile boolean canceled;

  /** What is done when the wait is given up. */
  public abstract void onCancel();

  @Override
  public void onRetry() {
    canceled = true;
    onCancel();
  }

  @Override
  public boolean isCanceled() {
    return canceled;
  }
}
