/*
 * Click handler that serializes the owning profile dialog's session with toProto when clicked and
 * hands that proto to the callback's approve method.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Approve button: passes the session id to profileCallback.approve.
 */
class ApproveListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    ApproveListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.profileCallback.approve(owner.session.toProto());
    }
}
