/*
 * Ends navigation through the owner's activity when any dialog button is clicked. Neither the
 * dialog nor the button index is checked.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final UIEventHandler owner;

    DialogCancelClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finishNavigation();
    }
};
