package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Reject button: passes the session id to listener8.reject.
 */
class RejectListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    RejectListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener8.reject(owner.session.toProto());
    }
}
