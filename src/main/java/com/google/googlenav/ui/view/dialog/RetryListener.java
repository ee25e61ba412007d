/*
 * Click handler that calls the profile callback's onAction, the same call CancelListener makes, so
 * the callback cannot tell these two buttons apart.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class RetryListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    RetryListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.profileCallback.onAction();
    }
}
