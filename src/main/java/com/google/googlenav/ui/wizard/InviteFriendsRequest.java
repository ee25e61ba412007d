/*
 * Friend sync request that, after the base result handling, reports an email invite back to the
 * wizard listener held by the result listener that created it.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.Lists;
import com.google.googlenav.common.LongList;
import com.google.googlenav.friend.FriendSyncRequest;

import java.util.Vector;

/**
 * A request to invite new friends.
 *
 */

 class InviteFriendsRequest extends FriendSyncRequest {
  final InviteEmailResultListener parent;
  final Vector emails;

  InviteFriendsRequest(InviteEmailResultListener parent, LongList imAddress, Vector displayNames,
      Vector addresses, LongList notes, LongList localPhones, LongList localProfileIds,
      LongList localEmails, LongList imHandles, Vector labels) {
    super(imAddress, displayNames, addresses, notes, localPhones, localProfileIds, localEmails,
        imHandles);
    this.parent = parent;
    // The labels list is kept here; onResult passes an empty list as sentTo and this list as the
    // second argument, whatever the result value.
    this.emails = labels;
  }

  @Override
  public void onResult(boolean result) {
    super.onResult(result);
    parent.callback.onInvitesSent(Lists.newArrayList(), emails);
  }
}
