/*
 * Handles the outcome of the request sent by InitialFriendSetupController.requestFriends, updating
 * the controller's confirmed flag and its WizardView for success, failure, rejection or
 * unavailability.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendRequestListener;

import app.login.AuthSession;

class FriendRequestCallback implements FriendRequestListener {

    final InitialFriendSetupController owner;

    FriendRequestCallback(InitialFriendSetupController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ProtoBuf response) {
        // Check that we're still logged in.
        if (!AuthSession.getInstance().isSignedIn()) {
            // A success that arrives after sign-out is not parsed; the view falls back to loading,
            // as on failure.
            owner.view.showLoading();
        } else {
            // The flag is stored before the view is updated, so isConfirmed matches what is shown.
            owner.confirmed = owner.parseConfirmed(response);
            owner.view.showResult(owner.confirmed);
        }
    }

    @Override
    public void onFailure() {
        owner.view.showLoading();
    }

    @Override
    public void onRejected() {
        owner.view.showMessage(StringResources.getString(707));
    }

    @Override
    public void onUnavailable() {
        owner.view.showMessage(StringResources.getString(706));
    }

    @Override
    public void onModeChanged(int failureRequestMode) {
        // The new mode is only passed to the auth session; the view is not changed.
        AuthSession.getInstance().setMode(failureRequestMode);
    }

}
