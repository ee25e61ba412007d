/*
 * Click handler bound to a profile dialog; it reads the owner's profileCallback when clicked, not
 * when constructed, and ignores the view.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Dismiss button: forwards the click to profileCallback.dismiss.
 */
class DismissListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    DismissListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.profileCallback.dismiss();
    }
}
