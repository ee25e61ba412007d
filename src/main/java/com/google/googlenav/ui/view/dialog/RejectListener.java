/*
 * Counterpart of ApproveListener that calls reject; it serializes the owner's session through
 * toProto at click time, so the proto reflects the session as it stands when the button is
 * pressed.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Reject button: passes the session id to profileCallback.reject.
 */
class RejectListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    RejectListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.profileCallback.reject(owner.session.toProto());
    }
}
