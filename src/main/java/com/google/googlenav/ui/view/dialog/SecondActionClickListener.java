/*
 * On a tap of the footer's secondary, unfilled button, sends a user-content update for its bound
 * UserContentItem through the DetailDialogView's wizard.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.UserContentItem;

class SecondActionClickListener implements View.OnClickListener {
    final DetailDialogView dialog;
    final UserContentItem action;

    SecondActionClickListener(final DetailDialogView dialogView, final UserContentItem item) {
        dialog = dialogView;
        action = item;
    }

    @Override
    public void onClick(View view) {
        dialog.wizard.sendUserContentUpdate(action);
    }
}
