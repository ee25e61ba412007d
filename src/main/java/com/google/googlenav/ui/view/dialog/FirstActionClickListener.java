/*
 * On a tap of the footer's primary button, sends the user-content request for its bound
 * UserContentItem through the owning DetailDialogView's wizard.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.UserContentItem;

class FirstActionClickListener implements View.OnClickListener {
    final DetailDialogView dialog;
    final UserContentItem action;

    FirstActionClickListener(final DetailDialogView dialogView, final UserContentItem item) {
        dialog = dialogView;
        action = item;
    }

    @Override
    public void onClick(View view) {
        dialog.wizard.sendUserContentRequest(action);
    }
}
