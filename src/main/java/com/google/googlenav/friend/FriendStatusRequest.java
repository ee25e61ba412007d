/*
 * Sends two lists of long ids in repeated fields 1 and 2 and reports the reply through the
 * onResult hook. writeTo adds each id in list order and skips a null list, so a null or empty list
 * sends nothing for its field. readFrom calls onResult(true) for status 0 and onResult(false) for
 * status 1. Any other status, including the -1 fallback for a missing field, only passes the reply
 * header's mode to AuthSession.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.LongList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

import protocol.ProtocolRequest;
import app.login.AuthSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request that sends two lists of friend ids to the server.
 *
 */
public class FriendStatusRequest extends ProtocolRequest {

  /**
   * Own ids to set.
   */
  private final LongList ownIds;

  /**
   * Other ids to set.
   */
  private LongList otherIds;

  public FriendStatusRequest(LongList ownIds, LongList otherIds) {
    this.ownIds = ownIds;
    this.otherIds = otherIds;
  }

  @Override
  public int getRequestType() {
    return 54;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(FriendProtos.FRIEND_STATUS_REQUEST);

    // Ids are appended one at a time, so duplicates in a list are sent as duplicates.
    if (ownIds != null) {
      for (int i = 0, n = ownIds.size(); i < n; i++) {
        request.addLong(
            1,
            ownIds.get(i));
      }
    }
    if (otherIds != null) {
      for (int i = 0, n = otherIds.size(); i < n; i++) {
        request.addLong(
            2,
            otherIds.get(i));
      }
    }

    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(FriendProtos.FRIEND_STATUS_RESPONSE, input);
    int status = ProtoBufUtil.getInt(response, 1,
        -1);

    ProtoBuf header = response.getProtoBuf(
        2);
    int mode = ProtoBufUtil.getInt(header, 1, -1);
    switch (status) {
      case 0:
        onResult(true);
        break;
      case 1:
        onResult(false);
        break;
      default:
        AuthSession.getInstance().setMode(mode);
        break;
    }

    return true;
  }

  /**
   * Runs inside readFrom before that method returns, so an override works while the response is
   * still being read.
   */
  public void onResult(boolean succeeded) {
    // Hook for subclasses; empty by default.
  }
}
