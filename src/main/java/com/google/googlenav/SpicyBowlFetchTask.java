package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SpicyBowlSettingProto;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import protocol.ProtocolRequest;

/**
 * This task requests the gplus setting from the server and passes the response to a callback.
 */
public class SpicyBowlFetchTask extends ProtocolRequest {
  private final SpicyBowlCallback callback;
  private ProtoBuf response;

  public SpicyBowlFetchTask(SpicyBowlCallback callback) {
    // Checked only when assertions are enabled; otherwise a null callback fails later in
    // onComplete or onFailure.
    assert callback != null;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return 60;
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(SpicyBowlSettingProto.REQUEST);
    // Fixed request fields: 2 in field 1 and both flags in fields 2 and 3 set.
    request.setInt(1, 2);
    request.setBool(2, true);
    request.setBool(3, true);

    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    response = ProtoBufUtil.readProtoBuf(SpicyBowlSettingProto.RESPONSE, input);
    // Always reports success; the status check happens in onComplete.
    return true;
  }

  @Override
  public void onComplete() {
    // A status of 0 in field 1 means success.
    if (response == null || response.getInt(1) != 0) {
      callback.onFailure();
    } else {
      callback.onResponse(response);
    }
  }

  @Override
  public boolean isImmediate() {
    return false;
  }

  @Override
  public void onFailure() {
    // Transport errors reach the same onFailure path as a bad status.
    callback.onFailure();
  }
}
