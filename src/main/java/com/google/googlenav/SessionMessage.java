/*
 * Sends a status request made of a timestamp in field 1 and each listed id as a repeated long in
 * field 2. The request is written with a size prefix. readFrom takes the status from field 1 of
 * the response and counts only 0 as success. The listener hears the outcome from onComplete, or
 * false from onFailure.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.StatusRequestTypes;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SessionMessage extends ProtocolRequest {

  private final long timestamp;

  /**
   * Each element must be a Long, because writeTo casts every item to Long.
   */
  private final List/*<Long>*/ entries;

  boolean succeeded;

  private final SuccessListener listener;

  List/*<ProtoBuf>*/ items = new ArrayList();

  private int status;

  public SessionMessage(long timestamp, List/*<Long>*/ entries,
      SuccessListener listener) {
    this.timestamp = timestamp;
    this.entries = entries;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 120;
  }

  @Override
  public void writeTo(DataOutput dos) throws IOException {
    ProtoBuf request = new ProtoBuf(StatusRequestTypes.REQUEST);
    request.setLong(1, timestamp);
    for (Iterator i = entries.iterator(); i.hasNext();) {
      // A null element or one of another type fails here with an exception before anything is
      // written.
      long angleId = ((Long) i.next()).longValue();
      request.addLong(2, angleId);
    }
    request.outputWithSizeTo((OutputStream) dos);
  }

  @Override
  public boolean readFrom(DataInput dis) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(StatusRequestTypes.RESPONSE, dis);
    // A response with no status field counts as a failure and records status -1.
    if (!response.has(1)) {
      this.succeeded = false;
      status = -1;
    } else {
      status = response.getInt(1);
      this.succeeded = (status == 0);
    }
    // Returns true in every case, since success is reported through the succeeded flag instead.
    return true;
  }

  @Override
  public void onComplete() {
    // The listener may be null. In that case the result is only kept in succeeded.
    if (listener != null) {
      listener.onResult(this.succeeded);
    }
  }

  @Override
  public void onFailure() {
    if (listener != null) {
      listener.onResult(false);
    }
  }

  @Override
  public boolean isImmediate() {
    return false;
  }
}
