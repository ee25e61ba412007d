/*
 * Click handler that passes the session's start and end times and its first place proto to the
 * profile callback's confirm method.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class ConfirmValuesListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    ConfirmValuesListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The session must hold at least one place proto; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        owner.profileCallback.confirm(owner.session.getStartMillis(), owner.session.getEndMillis(),
                owner.session.getPlaceProtos()[0]);
    }
}
