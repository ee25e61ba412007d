/*
 * Sends an opt-in request for one target id and turns the response into a success or failure
 * callback. writeTo sends a size-prefixed request proto, readFrom stores whether the response code
 * was 0, and onComplete uses that stored result to choose the callback method.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.OptInProtos;

import app.login.AuthSession;
import proto.GaiaIdProtos;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request carrying a target id. Reports success to the callback when the
 * response code is 0.
 */
public class OptInRequest extends ProtocolRequest {

  /**
   * May be null; onComplete then reports nothing.
   */
  private OptInCallback callback;
  private long targetId;
  private boolean optedIn;

  public OptInRequest(long targetId, OptInCallback callback) {
    this.targetId = targetId;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return 109;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(OptInProtos.REQUEST);
    // The target id is added to field 1 of a GAIA ids proto, which becomes field 1 of the request.
    ProtoBuf person = new ProtoBuf(GaiaIdProtos.GAIA_IDS);
    person.addLong(1, targetId);
    request.setProtoBuf(1, person);
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(OptInProtos.RESPONSE, in);
    // A missing code reads as -1 and so counts as failure.
    int code = ProtoBufUtil.getInt(response, 1, -1);
    ProtoBuf state = ProtoBufUtil.getProtoBuf(response, 2);
    int stateCode = ProtoBufUtil.getInt(state, 1, -1);
    switch (code) {
      case 0:
        optedIn = true;
        break;
      default:
        optedIn = false;
        // Any nonzero code also passes the state code, which is -1 when absent, to the session's
        // setMode.
        AuthSession.getInstance().setMode(stateCode);
        break;
    }
    // Returns true whatever the code was. Success is reported only through onComplete.
    return true;
  }

  @Override
  public void onComplete() {
    if (null != callback) {
      if (optedIn) {
        callback.onSuccess();
      } else {
        callback.onFailure();
      }
    }
  }
}
