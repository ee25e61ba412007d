/*
 * Shows the result of one opt-in request from FriendMenuHandler.sendFriendRequest; success and
 * failure each format their own string resource with the friend name captured at construction.
 */
package com.google.googlenav.friend;

import util.StringUtil;

import com.google.googlenav.StringResources;

class InviteResultListener implements OptInCallback {
  final FriendMenuHandler owner;
  final String name;

  InviteResultListener(FriendMenuHandler owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  @Override
  public void onSuccess() {
    owner.controller.showMessage(StringUtil.format(StringResources
        .getString(378), new String[] {name} ));
  }

  @Override
  public void onFailure() {
    String message = StringUtil.format(StringResources
        .getString(374), new String[] {name});
    owner.controller.showMessage(message);
  }
}
