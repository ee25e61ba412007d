/*
 * Requests the friend list with two flags and builds a list of PostTarget entries from the reply.
 * readFrom puts the detailed accounts from field 3 first. For each edge id those accounts list, it
 * records the names of the accounts that list it. It then appends each edge account from field 4,
 * labelled with those names sorted case-insensitively and joined with commas. onComplete treats a
 * friends list that was never built as failure; that happens when the status is not 0 or no reply
 * was read.
 */
package com.google.googlenav.friend;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LatitudeProtos;
import app.login.AuthSession;
import protocol.ProtocolRequest;
import app.proto.core.ProtoTypesCore;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads {@code PostTarget} instances into a {@code List}.
 */
public class FriendListLoader extends ProtocolRequest {
  /** The callback object for the results/errors handling. */
  private final FriendListCallback callback;

  private boolean includeHidden = false;

  private boolean showEmpty = true;

  /**
   * Stays null until a status-0 reply is parsed; onComplete uses null to mean the load failed.
   */
  private List friends;

  public FriendListLoader(boolean includeHidden, boolean showEmpty,
      FriendListCallback callback) {
    this.includeHidden = includeHidden;
    this.showEmpty = showEmpty;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return 100;
  }

  @Override
  public void writeTo(DataOutput dos) throws IOException {
    ProtoBuf request = new ProtoBuf(LatitudeProtos.FRIEND_LIST_REQUEST);
    // The params message carries includeHidden as field 1 and showEmpty as field 2, and is nested
    // as field 1 of the request.
    ProtoBuf requestParams = new ProtoBuf(ProtoTypesCore.coreTypeAJ);
    requestParams.setBool(1, includeHidden);
    requestParams.setBool(2, showEmpty);
    request.setProtoBuf(1, requestParams);
    request.outputWithSizeTo((OutputStream) dos);
  }

  @Override
  public boolean readFrom(DataInput dis) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(LatitudeProtos.FRIEND_LIST_RESPONSE, dis);
    int status = ProtoBufUtil.getInt(response, 1, -1);
    int mode = ProtoBufUtil.getInt(
        response.getProtoBuf(2), 1, -1);
    switch (status) {
      default:
        AuthSession.getInstance().setMode(mode);
        break;
      case 0:
        friends = new ArrayList();
        // Maps an edge id (autoboxed to Long) to the names of the detailed accounts that list it;
        // edge accounts are later matched by the same boxed key.
        Map friendEmails = Maps.newHashMap();
        // Place the (detailed) accounts first in the friends list.
        for (int i = 0, count = response.getCount(3); i < count; i++) {
          ProtoBuf account = response.getProtoBuf(3, i);
          PostTarget account_ = PostTarget.fromProto(account);
          friends.add(account_);
          // Example: if detailed accounts named "b" and "A" both list edge 7, the map ends with 7
          // -> ["b", "A"].
          for (int j = 0, edgeCount = account.getCount(5);
              j < edgeCount; j++) {
            long edge = account.getLong(5, j);
            List list = (List) friendEmails.get(edge);
            if (list == null) {
              list = Lists.newArrayList();
              friendEmails.put(edge, list);
            }
            // A name is added once for each time the account lists the edge, so an edge listed
            // twice gives that name twice.
            list.add(account_.getName());
          }
        }

        // Append other edge accounts to the end of the friends list.
        for (int i = 0, count = response.getCount(4); i < count; i++) {
          ProtoBuf account = response.getProtoBuf(4, i);
          // The edge account's field 1 is the key looked up in friendEmails.
          List emails = (List) friendEmails.get(account.getLong(1));
          // Continuing the example, ["b", "A"] sorts to ["A", "b"] and joins to "A, b".
          Collections.sort(emails,
              Ordering.from(String.CASE_INSENSITIVE_ORDER));
          String emailsMsg = Joiner.on(", ")
              .join(emails);
          friends.add(PostTarget.fromProtoWithEmail(account, emailsMsg));
        }
        break;
    }
    return true;
  }

  /**
   * A request-level failure is reported straight to the callback, apart from onComplete.
   */
  @Override
  public void onFailure() {
    if (callback != null) {
      callback.onFailure();
    }
  }

  @Override
  public void onComplete() {
    super.onComplete();
    if (callback != null) {
      if (friends == null) {
        callback.onFailure();
      } else {
        callback.onFriendsLoaded(friends);
      }
    }
  }

}
