package com.google.googlenav.ui.view.dialog;

import android.view.View;

class RatingButtonListener implements View.OnClickListener {
    final RatingDialog owner;

    RatingButtonListener(RatingDialog ratingDialog) {
        this.owner = ratingDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Requests friend status through the wizard; the dialog is left open here.
        this.owner.wizard.requestFriendStatus();
    }
}
