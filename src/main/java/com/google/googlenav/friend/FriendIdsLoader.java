/*
 * Sends a profiles request for a list of friend ids and turns the reply into an array of profile
 * buffers. writeTo puts every id into the request. readFrom stores either the profiles or a
 * failure flag in one FriendIdsResponse. onComplete later passes that stored outcome to the
 * callback. If no reply is parsed, success keeps its default of false and the callback gets
 * onFailure. getResult and getIdsResponse return the same object.
 */
package com.google.googlenav.friend;

import com.google.common.base.Preconditions;
import com.google.googlenav.common.LongList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LatitudeProtos;
import app.login.AuthSession;
import protocol.ProtocolResultRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Loads profiles from a list of ids.
 */
public class FriendIdsLoader extends ProtocolResultRequest {

  private final FriendIdsCallback callback;

  /**
   * Created up front so that onComplete always has an outcome to read; until readFrom sets it,
   * success is false.
   */
  private FriendIdsResponse response = new FriendIdsResponse();

  private LongList friendIds;

  @Override
  protected Object getResult() {
    return getIdsResponse();
  }

  /**
   * friendIds must not be null. callback may be null, in which case onComplete reports nothing.
   */
  public FriendIdsLoader(LongList friendIds, FriendIdsCallback callback) {
    Preconditions.checkNotNull(friendIds);

    this.friendIds = friendIds;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return 87;
  }

  @Override
  public void writeTo(DataOutput dos) throws IOException {
    ProtoBuf request = new ProtoBuf(LatitudeProtos.PROFILES_REQUEST);
    for (int i = 0; i < friendIds.size(); i++) {
      // Ids are written in list order as repeated field 1; an empty list produces a request with
      // no ids.
      request.addLong(1, friendIds.get(i));
    }
    request.outputWithSizeTo((OutputStream) dos);
  }

  @Override
  public boolean readFrom(DataInput dis) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(LatitudeProtos.PROFILES_RESPONSE, dis);
    // A missing status field yields -1, which falls into the default failure branch.
    int status = ProtoBufUtil.getInt(response, 1, -1);
    int mode = ProtoBufUtil.getInt(
        response.getProtoBuf(2), 1, -1);
    // Any status other than 0 marks failure and passes the mode from sub-message 2 to the session.
    switch (status) {
      default:
        this.response.success = false;
        AuthSession.getInstance().setMode(mode);
        break;
      case 0:
        int count = response.getCount(3);
        ProtoBuf[] profiles;
        // Copies each repeated field-3 entry in order; with zero entries the result is an empty
        // array and still counts as success.
        Vector profileVector = new Vector();
        for (int i = 0; i < count; i++) {
          profileVector.addElement(response.getProtoBuf(3, i));
        }
        profiles = new ProtoBuf[profileVector.size()];
        profileVector.copyInto(profiles);
        this.response.success = true;
        this.response.buffers = profiles;
        break;
    }
    // Returns true in both branches; the status is carried in the stored response, not in this
    // return value.
    return true;
  }

  @Override
  public void onComplete() {
    super.onComplete();
    if (callback != null) {
      if (response.success) {
        callback.onLoaded(response.buffers);
      } else {
        callback.onFailure();
      }
    }
  }

  protected FriendIdsResponse getIdsResponse() {
    return response;
  }

}
