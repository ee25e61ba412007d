package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.PhotoRemoveProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import protocol.ProtocolRequest;

/**
 * Asks the server to remove photos of a place, given the place id and the photo ids; the listener
 * hears whether it worked.
 */
public class PhotoCaptionRequest extends ProtocolRequest {
  /** This build's own request type: the code names none for this request. */
  static final int REQUEST_TYPE = 141;

  private final String placeId;
  private final List photoIds;
  private final BooleanCallback listener;
  private boolean success;

  public PhotoCaptionRequest(String placeId, List photoIds, BooleanCallback listener) {
    this.placeId = placeId;
    this.photoIds = photoIds;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(PhotoRemoveProtos.REQUEST);
    request.setString(1, placeId);
    for (Iterator it = photoIds.iterator(); it.hasNext();) {
      request.addLong(2, ((Long) it.next()).longValue());
    }
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(PhotoRemoveProtos.RESPONSE, in);
    // A missing status counts as a failure.
    success = ProtoBufUtil.getInt(response, 1, -1) == 0;
    return true;
  }

  @Override
  public void onComplete() {
    listener.onResult(success);
  }

  @Override
  public void onFailure() {
    listener.onResult(false);
  }
}
