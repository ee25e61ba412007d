package requests;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import protocol.ProtocolRequest;

/**
 * A request that posts a block of logged bytes to the server under the given request type. A
 * request that is not scheduled is sent at once, a scheduled one goes with the next batch. The
 * subclass hears whether the server took the block.
 */
public abstract class LocationStatusEvent extends ProtocolRequest {
  private final int requestType;
  private final byte[] data;
  private final boolean isScheduled;
  private final boolean isHigh;

  protected LocationStatusEvent(int requestType, byte[] data, boolean isScheduled,
      boolean isHigh, boolean hasMetric, Object autoFeedbackData) {
    // hasMetric and autoFeedbackData are carried by the callers only; the post is the same.
    this.requestType = requestType;
    this.data = data;
    this.isScheduled = isScheduled;
    this.isHigh = isHigh;
  }

  /** Called when the server has taken the block. */
  public abstract void onSuccess();

  /** Called when the block could not be posted. */
  @Override
  public abstract void onFailure();

  @Override
  public int getRequestType() {
    return requestType;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeInt(data.length);
    out.write(data);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    return true;
  }

  @Override
  public boolean isImmediate() {
    return !isScheduled;
  }

  @Override
  public boolean isForeground() {
    return isHigh;
  }

  @Override
  public void onComplete() {
    onSuccess();
  }
}
