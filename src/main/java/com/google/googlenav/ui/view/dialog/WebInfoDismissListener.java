/*
 * Dialog cancel handler for the web info dialog; it calls listener.onCancel, so a back-key cancel
 * is reported the same way as the cancel button.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

class WebInfoDismissListener implements DialogInterface.OnCancelListener {

    final WebInfoDialog owner;

    WebInfoDismissListener(WebInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.listener.onCancel();
    }
}
