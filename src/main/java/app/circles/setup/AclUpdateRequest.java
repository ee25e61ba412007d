/*
 * Sends an ACL update request and reads back its status into an AclState. The request body is an
 * empty ACL_REQUEST message. The response decides whether the result is marked applied or whether
 * the authentication session is switched to a mode taken from the reply.
 */
package app.circles.setup;

import app.login.AuthSession;
import protocol.ProtocolResultRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.AclProtoTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Update a peoples ACLs.
 */
public class AclUpdateRequest
    extends ProtocolResultRequest {

  private AclState state = new AclState();

  @Override
  protected Object getResult() {
    return getState();
  }

  @Override
  public int getRequestType() {
    // The protocol layer uses this fixed type code to route the request; the value is defined
    // elsewhere.
    return 137;
  }

  @Override
  public void writeTo(DataOutput out)
      throws IOException {
    // The cast requires the caller's DataOutput to also be an OutputStream, or a
    // ClassCastException is thrown. The message carries no fields and is written with a size
    // prefix.
    new ProtoBuf(AclProtoTypes.ACL_REQUEST).outputWithSizeTo(
        (OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in)
      throws IOException {

    ProtoBuf resp = ProtoBufUtil.readProtoBuf(AclProtoTypes.ACL_RESPONSE, in);

    // A missing status field yields -1, which falls into the default branch below. A missing
    // redirect mode likewise yields -1.
    int status = ProtoBufUtil.getInt(resp, 1, -1);
    int redirectMode = ProtoBufUtil.getInt(resp.getProtoBuf(2), 1, -1);
    switch (status) {
      // Only status 0 sets applied; the flag otherwise stays false from its initial value. For
      // example, status 2 leaves applied false and passes redirectMode to AuthSession instead.
      case 0:
        state.applied = true;
        break;
      default:
        AuthSession.getInstance().setMode(redirectMode);
        break;
    }

    // Returns true for any parsed status, so a rejected update still reads as a successful parse;
    // callers must check AclState.applied.
    return true;
  }

  protected AclState getState() {
    return state;
  }

}
