/*
 * Sends a details request to the server and keeps the reply for a listener. writeTo sends a
 * wrapper request with an empty details message in field 1, and readFrom reads the wrapper
 * response. On success, onComplete hands the same ResultSet that getResult returns to the
 * listener.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.WrapperMessageTypes;
import protocol.ProtocolResultRequest;
import protos.RequestTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public class DetailsMessage extends ProtocolResultRequest {
  // Results from the server.
  private ResultSet result = new ResultSet();

  // Listener for responses from the request.
  private final ResultListener listener;

  public DetailsMessage(ResultListener listener) {
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 123;
  }

  @Override
  public boolean isImmediate() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf wrapper = new ProtoBuf(WrapperMessageTypes.REQUEST);
    ProtoBuf requestWrapper = new ProtoBuf(RequestTypes.DETAILS);
    // The inner details message carries no fields of its own; only its presence in field 1 of the
    // wrapper forms the request.
    wrapper.setProtoBuf(1, requestWrapper);
    wrapper.outputWithSizeTo((OutputStream)out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf wrapper = ProtoBufUtil.readProtoBuf(WrapperMessageTypes.RESPONSE, in);
    int status = wrapper.getInt(1);
    // A status of 0 in field 1 means success. On any other value, the payload is left as it was.
    result.success = (status == 0);
    if (result.success) {
      // Field 3 of a successful response becomes the payload that ResultSet.findEntry scans later.
      ProtoBuf resultWrapper = wrapper.getProtoBuf(3);
      result.payload = resultWrapper;
    }
    // Returns true whatever the status, since failure is carried in result.success instead.
    return true;
  }

  @Override
  public void onComplete() {
    super.onComplete();

    // The listener may be null, in which case the reply is only reachable through getResult.
    if (listener != null) {
      listener.onResult(result.success, result);
    }
  }

  /** Returns the response from the server. */
  public ResultSet getResult() {
    return result;
  }
}
