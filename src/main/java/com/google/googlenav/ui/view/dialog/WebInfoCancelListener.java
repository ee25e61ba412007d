/*
 * Click handler for the web info dialog's cancel button; it calls onCancel on the owner's
 * WebInfoListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class WebInfoCancelListener implements View.OnClickListener {

    final WebInfoDialog owner;

    WebInfoCancelListener(WebInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onCancel();
    }
}
