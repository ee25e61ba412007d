package com.google.googlenav.friend;

import text.StringUtil;

import com.google.googlenav.LocalizedStrings;

class InviteResultListener implements OptInRequestListener {
  final FriendMenuHandler owner;
  final String name;

  InviteResultListener(FriendMenuHandler owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  @Override
  public void onSuccess() {
    owner.controller.showMessage(StringUtil.format(LocalizedStrings
        .get(378), new String[] {name} ));
  }

  @Override
  public void onFailure() {
    String message = StringUtil.format(LocalizedStrings
        .get(374), new String[] {name});
    owner.controller.showMessage(message);
  }
}
