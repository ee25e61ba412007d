/*
 * Forwards a button click to the owning MigrationDialog's listener as onConfirm; with no listener
 * set, the click does nothing.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final MigrationDialog owner;

    DialogButtonClickListener(MigrationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }
    }
}
