package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ServiceProtos;

import protocore.FriendListTypes;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads the user's sharing lists: a friend list request (type 122, as FriendListRequest sends the
 * changes) that carries no entries, so it changes nothing. The response's field 3 holds the
 * lists as they stand, the other audience in field 1 and the visible one in field 2, the indexes
 * that FriendListRequest updates.
 */
public class MatchResult extends ProtocolRequest {

  /** Told when the request is done, with the lists; null when the request failed. */
  private final FinishListener listener;

  private boolean succeeded;

  private ProtoBuf lists;

  public MatchResult(FinishListener listener) {
    this.listener = listener;
  }

  // Overridden from Request
  @Override
  public int getRequestType() {
    return 122;
  }

  // Overridden from Request
  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf protoBuf = new ProtoBuf(ServiceProtos.FRIEND_LIST_REQUEST);
    protoBuf.setProtoBuf(1, new ProtoBuf(FriendListTypes.LIST));
    protoBuf.outputWithSizeTo((OutputStream) output);
  }

  // Overridden from Request
  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf protoBuf =
        ProtoBufUtil.readProtoBuf(ServiceProtos.FRIEND_LIST_RESPONSE, input);
    succeeded = protoBuf.getInt(1) == 0 && protoBuf.has(3);
    lists = succeeded ? protoBuf.getProtoBuf(3) : null;
    return true;
  }

  // Overridden from Request
  @Override
  public void onComplete() {
    super.onComplete();
    listener.onFinished(succeeded, lists);
  }

  // Overridden from Request
  @Override
  public void onFailure() {
    super.onFailure();
    listener.onFinished(false, null);
  }
}
