/*
 * Drives initial friend setup. requestFriends sends a FriendRequest whose callback parses the
 * confirmed state and updates the WizardView, and confirm opens a confirmation step whose listener
 * can also set that state. FriendRequestCallback and ControllerStepListener write the confirmed
 * flag, and isConfirmed reads it.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.FriendRequest;
import com.google.googlenav.friend.ProtoSubfieldLookup;

import app.login.AuthSession;
import settings.AppSettings;

/**
 * Controller that does initial setup for friends on the android phone.
 *
 *
 */
public class InitialFriendSetupController {
  final WizardView view;
  private final WizardManager host;
  boolean confirmed = false;

  public InitialFriendSetupController(WizardManager host, WizardView view) {
    // A null host or view fails here with NullPointerException instead of later.
    com.google.common.base.Preconditions.checkNotNull(host);
    com.google.common.base.Preconditions.checkNotNull(view);
    this.host = host;
    this.view = view;
  }

  public void requestFriends() {
    // The user must be signed in; otherwise checkState throws IllegalStateException and nothing is
    // sent.
    com.google.common.base.Preconditions.checkState(AuthSession.getInstance().isSignedIn());
    AppSettings.getInstance().addRequest(new FriendRequest(
        ImmutableList.of(Integer.valueOf(1)),
        new FriendRequestCallback(this)));
  }

  public boolean isConfirmed() {
    return confirmed;
  }

  public void confirm() {
    host.showWizardListener(new ControllerStepListener(this));
  }

  final boolean parseConfirmed(ProtoBuf res) {
    ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(res);
    ProtoBuf locationInfo = lookup.getSubBuf(1);
    // Reads bool field 1 of sub-message 1 of the response.
    return ProtoBufUtil.getBool(locationInfo, 1);
  }
}
