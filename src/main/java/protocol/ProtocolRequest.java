package protocol;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import request.Callback;

/**
 * A request to the server, sent through the dispatcher. The dispatcher writes the request with
 * writeTo under its request type, reads the answer with readFrom, then calls onComplete; when the
 * request cannot be completed it calls onFailure instead, and sends it again if shouldRetry says
 * so. The other methods tell the dispatcher how to treat the request; each answers the common
 * case unless a request overrides it. A wait step that shows the request cancels it when the
 * user gives up waiting.
 */
public abstract class ProtocolRequest implements Callback {

  private volatile boolean cancelled;

  private volatile int retryCount;

  /** How long the dispatcher waits for the answer, in milliseconds; 0 waits without limit. */
  private volatile long timeout;

  /** The request type, which tells the server how to read the request. */
  public abstract int getRequestType();

  /** Writes the request body. */
  public abstract void writeTo(DataOutput out) throws IOException;

  /** Reads the response body; returns false when the response could not be used. */
  public abstract boolean readFrom(DataInput in) throws IOException;

  /** Whether the request is sent at once rather than with the next batch. */
  public boolean isImmediate() {
    return false;
  }

  /** Whether the request is sent for what the user is looking at now. */
  public boolean isForeground() {
    return false;
  }

  /** Whether the request submits user data rather than fetching data. */
  public boolean isSubmission() {
    return false;
  }

  /** Whether the request may be answered from, and its answer kept in, a cache. */
  public boolean isCacheable() {
    return false;
  }

  /** Whether the request needs a signed-in account. */
  public boolean requiresAuth() {
    return false;
  }

  /** Whether a queued request of the same type may be sent together with this one. */
  public boolean canMerge() {
    return false;
  }

  /** Whether a failed request is sent again. */
  public boolean shouldRetry() {
    return true;
  }

  /** Whether the request serves one answer only: once answered, it is not sent again. */
  public boolean isSingleUse() {
    return false;
  }

  /** How many times the dispatcher has sent the request again after a failure. */
  public int getRetryCount() {
    return retryCount;
  }

  /** Counts a resend; the dispatcher calls it each time it sends the request again. */
  public void incrementRetryCount() {
    retryCount++;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  /** Called just before the request is written. */
  public void beforeSend() {
  }

  /** Called after the response has been read. */
  public void onComplete() {
  }

  /** Called when the request fails for good. */
  public void onFailure() {
  }

  /**
   * Called last, when the request leaves the dispatcher: after onComplete or onFailure, or when
   * it is dropped as cancelled.
   */
  public void onRequestDone() {
  }

  /** Cancels the request; the dispatcher drops it instead of sending it. */
  public void stop() {
    cancelled = true;
  }

  /** Whether the user may give up waiting for the request, as onRetry lets them. */
  public boolean isCancelable() {
    return true;
  }

  /** The user gave up waiting for the request: it is cancelled. */
  @Override
  public void onRetry() {
    stop();
  }

  public boolean isCancelled() {
    return cancelled;
  }

  /** Whether the request still waits to be sent or answered; a cancelled one does not. */
  public boolean isActive() {
    return !cancelled;
  }
}
