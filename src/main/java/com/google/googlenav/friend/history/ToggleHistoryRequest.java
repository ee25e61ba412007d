/*
 * Sends the server a start time, an end time and a details message for toggling history over that
 * range; no result is kept. readFrom reads the status in field 1. When the status is anything but
 * 0, readFrom passes the nested error code to AuthSession.
 */
package com.google.googlenav.friend.history;

import app.login.AuthSession;
import app.proto.core.ProtoTypesRoute;
import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.J2meMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request to toggle history for the time range between a start and an end time.
 */
public class ToggleHistoryRequest extends ProtocolRequest {
  private long startTime;
  private long endTime;
  private final ProtoBuf details;
  
  public ToggleHistoryRequest(long startTime,
                              long endTime,
                              ProtoBuf details) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.details = details;
  }

  @Override
  public int getRequestType() {
    return 136;
  }

  @Override
  public boolean requiresAuth() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(J2meMessageTypes.TOGGLE_HISTORY_REQUEST);
    ProtoBuf toggleParams = new ProtoBuf(ProtoTypesRoute.routeTypeP);
    toggleParams.addLong(1, startTime);
    toggleParams.addLong(2, endTime);
    toggleParams.addProtoBuf(3, details);
    request.addProtoBuf(1, toggleParams);
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(J2meMessageTypes.TOGGLE_HISTORY_RESPONSE, in);
    // A missing status reads as -1, so it takes the error branch too.
    int statusCode = ProtoBufUtil.getInt(response, 1, -1);
    if (statusCode != 0) {
      // The status is replaced by the code inside field 2, which defaults to -1.
      statusCode =
          ProtoBufUtil.getInt(
              response.getProtoBuf(2),
              1,
              -1);
      AuthSession.getInstance().setMode(statusCode);
    }
    // Returns true on both branches; a failure shows only through the AuthSession call.
    return true;
  }

}
