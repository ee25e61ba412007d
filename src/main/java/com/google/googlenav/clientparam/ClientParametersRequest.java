package com.google.googlenav.clientparam;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Asks the server for the app's client parameters, with the client's own parameters attached.
 * The set in the response replaces the current parameters.
 */
class ClientParametersRequest extends ProtocolRequest {

  @Override
  public int getRequestType() {
    // The client parameters request, as for the navigation parameters.
    return 75;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf set = new ProtoBuf(
        com.google.wireless.googlenav.proto.j2me.ClientParameters.PARAMETER_SET);
    set.setInt(1, ClientParameters.SET_TYPE);
    ProtoBuf message = new ProtoBuf(
        com.google.wireless.googlenav.proto.j2me.ClientParameters.REQUEST);
    message.addProtoBuf(1, set);
    ClientParamUtil.addParams(message);
    ProtoBufUtil.writeProtoBuf(output, message);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(
        com.google.wireless.googlenav.proto.j2me.ClientParameters.RESPONSE, input);
    for (int i = 0; i < response.getCount(1); i++) {
      ProtoBuf set = response.getProtoBuf(1, i);
      // Sets of other types belong to other parts of the app.
      if (set.getInt(1) == ClientParameters.SET_TYPE && set.has(10)) {
        ClientParameters.getInstance().update(set.getProtoBuf(10));
      }
    }
    return true;
  }
}
