/*
 * Asks the server for history segments between two days and reports the outcome. writeTo sends the
 * start and end days, a start index and count for paging, and the device's default time zone id.
 * readFrom parses the response and sets success only when its type field is 0; otherwise it hands
 * the nested error code to AuthSession. onComplete then calls the listener, and getResult wraps
 * the same response and flag in a FetchResult, so both depend on readFrom having run first.
 */
package com.google.googlenav.friend.history;

import app.login.AuthSession;
import app.proto.core.ProtoTypesRoute;
import protocol.ProtocolResultRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.J2meMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.TimeZone;

/**
 * The request to fetch segments between two dates.
 */
public class FetchHistoryRequest extends ProtocolResultRequest {
  private ProtoBuf response;
  private boolean success;
  private final HistoryDay start;
  private final HistoryDay end;
  private final int startIndex;
  private final int count;
  private final FetchListener listener;

  @Override
  protected Object getResult() {
    return createResult();
  }

  public FetchHistoryRequest(HistoryDay start, HistoryDay end, int startIndex, int count,
      FetchListener listener) {
    this.start = start;
    this.end = end;
    this.startIndex = startIndex;
    this.count = count;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 130;
  }

  @Override
  public boolean requiresAuth() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(J2meMessageTypes.FETCH_HISTORY_REQUEST);
    ProtoBuf fetchParams = new ProtoBuf(ProtoTypesRoute.routeTypeA);
    fetchParams.addInt(3, startIndex);
    fetchParams.addInt(4, count);
    fetchParams.addProtoBuf(1, start.toProto());
    fetchParams.addProtoBuf(2, end.toProto());
    // TimeZone.getDefault().getID() gives an id such as America/Los_Angeles, which is sent as
    // field 5.
    fetchParams.addString(
        5,
        TimeZone.getDefault().getID());
    request.addProtoBuf(1, fetchParams);
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    response = ProtoBufUtil.readProtoBuf(J2meMessageTypes.FETCH_HISTORY_RESPONSE, in);
    // A response without field 1 yields -1 and is treated as a failure.
    int type = ProtoBufUtil.getInt(response, 1, -1);
    int errorCode = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
    switch(type) {
      case 0:
        success = true;
        break;
      default:
        success = false;
        AuthSession.getInstance().setMode(errorCode);
        break;
    }
    // Returns true on both branches; the outcome is carried by success, not by this value.
    return true;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    // A null listener is allowed; the outcome is then available only through getResult.
    if (listener != null) {
      if (success) {
        listener.onResult(response);
      } else {
        listener.onError();
      }
    }
  }

  protected FetchResult createResult() {
    return new FetchResult(success, response);
  }
}
