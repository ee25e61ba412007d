/*
 * Receives the friend search results started by ConsentActionHandler.onRequest and routes each
 * kind of result back to that handler. Every callback first calls refreshIfVisible on the session,
 * then either sends an invite or shows a toast.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.AccountUtil;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

import util.StringUtil;

class ConsentSearchCallback implements WizardListener {
  final ConsentActionHandler handler;

  ConsentSearchCallback(ConsentActionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onFriendSelected(LeaderboardEntryData recipient) {
    handler.controller.session.refreshIfVisible();
    // The invite is sent only when AccountUtil.isValid returns false for the current user's proto;
    // otherwise the selection sends nothing.
    if (!AccountUtil.isValid(handler.controller.currentUser.getProto())) {
      String subject = StringResources.getString(194);
      // String 194 is used as a format pattern, and the account title is its single argument.
      String text = StringUtil.format(subject, new String[] {
          AccountUtil.getTitle(handler.controller.currentUser.getProto())
      });
      handler.sendInvite(recipient, text);
    }
  }

  @Override
  public void onTextEntered(String cid) {
    handler.controller.session.refreshIfVisible();
    // Typed text is passed on unchanged as the cid; nothing here checks its format.
    handler.sendInviteById(cid);
  }

  @Override
  public void onDone() {
    handler.controller.session.refreshIfVisible();
    TextFormatter.showToast(193, Toast.LENGTH_LONG);
  }
}
