/*
 * Sends a request of type 92, never cached, carrying a key, a version and an optional start and
 * end time. When the request completes, the listener learns only whether the server's status field
 * 1 was 0.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ServerRequestProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import protocol.ProtocolRequest;
import app.proto.core.ProtoTypesSearch;

public class SettingUpdateRequest extends ProtocolRequest {

  private final String key;
  private final int version;
  /**
   * Long.MIN_VALUE marks either bound as absent, and writeTo then leaves that field out.
   */
  private long startTime;
  private long endTime;
  private boolean succeeded;
  private final SuccessListener listener;

  public SettingUpdateRequest(String key, int version, long startTime, long endTime,
      SuccessListener listener) {
    this.key = key;
    this.version = version;
    this.startTime = startTime;
    this.endTime = endTime;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 92;
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(ServerRequestProtos.SETTING_UPDATE_REQUEST);
    // Key and version always go into fields 1 and 2, while start and end go into fields 4 and 5
    // only when not Long.MIN_VALUE. A caller with an open-ended range therefore passes
    // Long.MIN_VALUE for the missing side.
    ProtoBuf pplRequest = new ProtoBuf(ProtoTypesSearch.searchTypeF);
    pplRequest.setString(1, key);
    pplRequest.setInt(2, version);
    if (startTime != Long.MIN_VALUE) {
      pplRequest.setLong(4, startTime);
    }
    if (endTime != Long.MIN_VALUE) {
      pplRequest.setLong(5, endTime);
    }
    request.setProtoBuf(1, pplRequest);
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf protoResponse =
        ProtoBufUtil.readProtoBuf(ServerRequestProtos.SETTING_UPDATE_RESPONSE, in);
    // readFrom returns true whatever the status, so a nonzero status reaches the listener through
    // succeeded rather than as a read failure.
    succeeded = protoResponse.getInt(1) == 0;
    if (!succeeded) {
      return true;
    }
    return true;
  }

  @Override
  public void onComplete() {
    // The listener may be null, and succeeded stays false if no response was read.
    if (null != listener) {
      listener.onResult(succeeded);
    }
  }
}
