/*
 * Turns the consent dialog's button presses into friend requests and invites for the controller's
 * current user. onAccept and onDecline read the dialog's two check boxes to pick which field of a
 * new UserActivityProtos gets the user's proto, then hand it to the controller's listenerRegistry.
 * onRequest starts a step and loads a friend through a ConsentSearchCallback that wraps this
 * handler, so the search results come back to sendInvite or sendInviteById. Both send paths submit
 * a map request and then call the controller's finishListener.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.ui.TextFormatter;

class ConsentActionHandler implements ConsentActionListener {
  final LocationSelectionController controller;

  ConsentActionHandler(LocationSelectionController controller) {
    this.controller = controller;
  }

  @Override
  public void onAccept() {
    TextFormatter.showToast(146, Toast.LENGTH_SHORT);
    UserActivityProtos activity = new UserActivityProtos();
    // disableFirstAudience returns the first check box's state, so a checked first box puts the
    // proto in userProto and an unchecked one puts it in templateProto.
    if (controller.callbackHolder.disableFirstAudience()) {
      activity.userProto = controller.currentUser.getProto();
    } else {
      activity.templateProto = controller.currentUser.getProto();
    }
    controller.listenerRegistry.handleFriendRequest(controller.currentUser, activity);
  }

  @Override
  public void onDecline() {
    TextFormatter.showToast(166, Toast.LENGTH_SHORT);
    UserActivityProtos activity = new UserActivityProtos();
    // refreshAudiences returns the second check box's state: when checked the proto goes to
    // photoProto, otherwise to reviewProto.
    if (controller.callbackHolder.refreshAudiences()) {
      activity.photoProto = controller.currentUser.getProto();
    } else {
      activity.reviewProto = controller.currentUser.getProto();
    }
    controller.listenerRegistry.handleFriendRequest(controller.currentUser, activity);
  }

  /**
   * The request key is "cid:" plus the recipient id, so a recipient with id 42 gives "cid:42"; the
   * token is the caller's text.
   */
  final void sendInvite(LeaderboardEntryData recipient, String token) {
    controller.session.getMapController().submit(
        new RequestBuilder()
            .setToken(token)
            .setStateRequestKey("cid:" + recipient.getId())
            .setOffset(2)
            .setMaxCount(0)
            .markLocked(true)
            .setEnabled(true)
            .build());
    // The finish listener is notified right after submit() returns, not when the request
    // completes.
    controller.finishListener.onFinished();
  }

  /**
   * Builds the same request as sendInvite, but with string resource 442 as the token and the raw
   * cid in the key.
   */
  final void sendInviteById(String cid) {
    controller.session.getMapController().submit(
        new RequestBuilder()
            .setToken(StringResources.getString(442))
            .setStateRequestKey("cid:" + cid)
            .setOffset(2)
            .setMaxCount(0)
            .markLocked(true)
            .setEnabled(true)
            .build());
    controller.finishListener.onFinished();
  }

  @Override
  public void onRequest() {
    // The step is started before loadFriend so that it is already showing while the friend search
    // runs.
    controller.session.startStep(
        StringResources.getString(183), null, null, 0L, false);
    controller.uiFactory.loadFriend(controller.currentUser,
        new ConsentSearchCallback(this));
  }
}
