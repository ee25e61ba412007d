/*
 * Click handler that ignores the clicked view and calls onAction on the owning profile dialog's
 * callback.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class CancelListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    CancelListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.profileCallback.onAction();
    }
}
