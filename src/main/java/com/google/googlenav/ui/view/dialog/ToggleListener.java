/*
 * Click handler that ignores the view and asks the owning profile dialog to rebuild its items by
 * calling updateItems(false).
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class ToggleListener implements View.OnClickListener {

    final FriendProfileDialog owner;

    ToggleListener(FriendProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.updateItems(false);
    }
}
