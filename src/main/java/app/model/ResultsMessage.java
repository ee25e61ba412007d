/*
 * Holds a request built from a caller's payload and id, and parses the reply into a place array
 * guarded by a private lock. readFrom builds the array, runs the optional callback and calls
 * notifyAll, all while holding the lock; getPlaces reads under the same lock and returns null
 * until readFrom or fillEmptyIfNull has set the array.
 */
package app.model;

import protocol.ProtocolRequest;

import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ResultsMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Sends a payload with a request id and turns the reply into an array of places.
 */
public class ResultsMessage extends ProtocolRequest {
  private final ResultsCallback callback;
  private final ProtoBuf payload;
  private final Object lock = new Object();
  private final int requestId;
  private Place[] results;
  
  public ResultsMessage(int requestId, ProtoBuf payload, ResultsCallback callback) {
    this.requestId = requestId;
    this.payload = payload;
    this.callback = callback;
  }
  
  @Override
  public int getRequestType() {
    return 103;
  }
  
  @Override
  public boolean shouldRetry() {
    return false;
  }
  
  @Override
  public boolean isImmediate() {
    return false;
  }
  
  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf proto = new ProtoBuf(ResultsMessageTypes.REQUEST);
    proto.setInt(2, this.requestId);
    proto.setProtoBuf(1, this.payload);
    ProtoBufUtil.writeProtoBuf(out, proto);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf proto = ProtoBufUtil.readProtoBuf(ResultsMessageTypes.RESPONSE, in);
    // A reply with no tag-1 entries gives a zero-length array, not null.
    int count = proto.getCount(1);
    synchronized (lock) {
      results = new Place[count];
      for (int i = 0; i < count; i++) {
        results[i] = Place.fromProto(proto.getProtoBuf(1, i));
      }
      // The callback runs while the lock is held, so a callback that waits on a thread calling
      // getPlaces would block both.
      if (callback != null) {
        callback.onResults();
      }
      lock.notifyAll();
      return true;
    }
  }
  
  public Place[] getPlaces() {
    synchronized (lock) {
      return results;
    }
  }
  
  public boolean isReady() {
    return true;
  }
  
  public void fillEmptyIfNull() {
    synchronized (lock) {
      // Only a null array is replaced, so a parsed reply is never overwritten by the empty one.
      if (results == null) {
        results = new Place[] {};
        lock.notifyAll();
      }
    }
  }
  
}
