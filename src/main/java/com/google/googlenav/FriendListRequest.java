package com.google.googlenav;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.PostTarget;
import com.google.wireless.googlenav.proto.j2me.ServiceProtos;

import protocore.FriendListTypes;
import app.proto.core.ProtoTypesCore;
import protocol.ProtocolResultRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A protocol request of type 122 that sends a series of friend entries.
 */
public class FriendListRequest extends ProtocolResultRequest {

  /**
   * The request's resultant state; this is acted upon once the request is
   * complete.
   */
  private FriendListState state = new FriendListState();

  /**
   * Returns the value of the request.
   */
  @Override
  public Object getResult() {
    // Returns the same mutable state object each time. Its succeeded flag stays false until
    // readFrom has run.
    return getState();
  }

  /**
   * Friend entries sent with the request.
   */
  private final Collection friends;

  /**
   * The callback to call when the request is complete.
   */
  private final FriendListCallback listCallback;

  /**
   * Constructs a request for the given entries.
   *
   * @param friends friend entries to be sent
   * @param listCallback the callback to call when the request is complete, or
   *        {@code null} for none
   */
  public FriendListRequest(Collection friends, FriendListCallback listCallback) {
    // The collection is stored, not copied. It must hold only FriendEntry objects, because
    // buildProto casts each element, and later changes to it affect both what is sent and what the
    // callback receives.
    this.friends = friends;
    this.listCallback = listCallback;
  }

  /**
   * Constructs a request for a single entry.
   *
   * @param friendLists friend list of the entry
   * @param index index of the entry
   * @param listCallback the callback to call when the request is complete, or
   *        {@code null} for none
   */
  public FriendListRequest(List friendLists, int index,
      FriendListCallback listCallback) {
    // Wraps one entry in an immutable single-element list, so this path always sends exactly one
    // entry.
    this.friends = ImmutableList.of(new FriendEntry(friendLists, index));
    this.listCallback = listCallback;
  }

  // Overridden from Request
  @Override
  public int getRequestType() {
    return 122;
  }

  // Overridden from Request
  @Override
  public boolean isImmediate() {
    return false;
  }

  // Overridden from Request
  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf protoBuf = new ProtoBuf(ServiceProtos.FRIEND_LIST_REQUEST);
    protoBuf.setProtoBuf(1, buildProto());
    protoBuf.outputWithSizeTo((OutputStream) output);
  }

  ProtoBuf buildProto() {
    ProtoBuf pack = new ProtoBuf(FriendListTypes.LIST);
    // Entries are written in iteration order as repeated field 1. An empty collection produces a
    // list with no entries.
    for (Iterator it = friends.iterator(); it.hasNext();) {
      FriendEntry entry = (FriendEntry) it.next();
      pack.addProtoBuf(1, buildEntryProto(entry));
    }
    return pack;

  }

  private ProtoBuf buildEntryProto(FriendEntry entry) {
    ProtoBuf result = new ProtoBuf(FriendListTypes.ENTRY);
    ProtoBuf ty = new ProtoBuf(ProtoTypesCore.coreTypeAI);
    ty.setInt(2, entry.index);
    result.setProtoBuf(1, ty);
    // The index is always written; a null friend list only omits field 2.
    if (entry.friendList != null) {
      result.setProtoBuf(2, PostTarget.toProto(entry.friendList));
    }
    return result;
  }

  // Overridden from Request
  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf protoBuf = 
        ProtoBufUtil.readProtoBuf(ServiceProtos.FRIEND_LIST_RESPONSE, input);
    int statusCode = protoBuf.getInt(1);
    state.succeeded = statusCode == 0;
    if (state.succeeded) {
      protoBuf.getProtoBuf(3);
    }
    return true;
  }

  // Overriden from Request
  @Override
  public void onComplete() {
    super.onComplete();
    if (listCallback != null) {
      // The callback receives the collection that was sent, not data from the response. succeeded
      // stays false if no response was read.
      listCallback.onResult(state.succeeded, friends);
    }
  }

  /**
   * Returns the state of this request.
   */
  public FriendListState getState() {
    return state;
  }
}
