/*
 * Protocol request that carries a list of integer ids and a flag the constructor always sets true,
 * and runs as immediate. writeTo encodes them as a size-prefixed request message and readFrom
 * keeps the parsed response. onComplete maps the response's status field to the handler's
 * response, cancel or error call, then always passes the nested result code to onCode.
 * onRequestDone reports success to the handler unless the request was cancelled.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendListProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import protocol.ProtocolRequest;

public class SharingTermsRequest extends ProtocolRequest {
  private final List ids;
  private final boolean sendFlag;
  private final FriendResponseHandler handler;
  private ProtoBuf response;

  public SharingTermsRequest(List ids, FriendResponseHandler handler) {
    sendFlag = true;
    this.ids = ids;
    this.handler = handler;
  }

  @Override
  public int getRequestType() {
    return 71;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(FriendListProtos.REQUEST);
    for (Iterator iter = ids.iterator(); iter.hasNext();) {
      // Each id must be an Integer; any other element type fails the cast.
      request.addInt(1, (Integer) iter.next());
    }
    request.setBool(2, sendFlag);
    // The cast requires the DataOutput passed in to also be an OutputStream.
    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    response = ProtoBufUtil.readProtoBuf(FriendListProtos.RESPONSE, input);
    return true;
  }

  @Override
  public void onRequestDone() {
    if (!isCancelled()) {
      handler.onSuccess();
    }
    super.onRequestDone();
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void onComplete() {
    // A missing status gives -1, and any value other than 0, 1 or 2 triggers none of the three
    // calls.
    switch (ProtoBufUtil.getInt(response, 1, -1)) {
      case 0:
        handler.onResponse(response);
        break;
      case 1:
        handler.onCancel();
        break;
      case 2:
        handler.onError();
        break;
    }
    // Field 1 of nested message 2, or -1 when absent.
    int code = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
    handler.onCode(code);
  }
}
