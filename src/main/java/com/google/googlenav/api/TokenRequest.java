/*
 * Sends an API key, package name and certificate hash as a size-prefixed protocol buffer and
 * parses the reply into a TokenResponse. sendAndWait adds the request to the queue and then waits
 * on a semaphore. The queue thread first stores the parsed response in readFrom, then releases the
 * semaphore in onComplete.
 */
package com.google.googlenav.api;

import settings.LocationController;
import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ApiTokenMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class TokenRequest extends ProtocolRequest {
  private static final String TAG = TokenRequest.class.getSimpleName();
  
  private final String apiKey;
  private final String packageName;
  private final String certificateHash;
  
  /**
   * Starts with zero permits, so tryAcquire blocks until onComplete releases one.
   */
  private final Semaphore responseReady = new Semaphore(0);
  /**
   * Volatile, so the waiting thread sees the value written on the queue thread.
   */
  private volatile TokenResponse response;
  
  public TokenRequest(String apiKey, String packageName, String certificateHash) {
    this.apiKey = apiKey;
    this.packageName = packageName;
    this.certificateHash = certificateHash;
  }
  
  @Override
  public int getRequestType() {
    return 132;
  }
  
  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(ApiTokenMessageTypes.API_TOKEN_REQUEST);
    request.setString(1, apiKey);
    request.setString(2, packageName);
    request.setString(3, certificateHash);
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf responseProto = ProtoBufUtil.readProtoBuf(ApiTokenMessageTypes.API_TOKEN_RESPONSE, in);
    // A cancelled request leaves response null, so sendAndWait returns null even after the
    // release.
    if (!isCancelled()) {
      // A missing status reads as -1 and counts as failure; only 0 is success.
      switch (ProtoBufUtil.getInt(responseProto, 1, -1)) {
        case 0:
          // Expiry is -1 when field 3 is absent.
          response = TokenResponse.success(
              ProtoBufUtil.getString(responseProto, 2),
              ProtoBufUtil.getLong(responseProto, 3, -1L));
          break;
        default:
          response = TokenResponse.failure();
      }
    }
    return true;
  }
  
  @Override
  public void onComplete() {
    responseReady.release();
  }
  
  public TokenResponse sendAndWait(LocationController requestQueue, long timeout) {
    requestQueue.addRequest(this);
    try {
      // Returns false if onComplete has not released a permit within the timeout, which gives
      // null.
      boolean gotResponse = responseReady.tryAcquire(timeout, TimeUnit.MILLISECONDS);
      synchronized (this) {
        return gotResponse ? response : null;
      }
    } catch (InterruptedException e) {
      return null;
    }
  }
}
