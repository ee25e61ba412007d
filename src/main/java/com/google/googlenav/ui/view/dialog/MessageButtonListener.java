/*
 * Asks the owning message dialog's wizard to retry loading when its button is clicked; it holds
 * nothing besides its owner.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class MessageButtonListener implements View.OnClickListener {
    final MessageDialog owner;

    MessageButtonListener(MessageDialog messageDialog) {
        this.owner = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.wizard.retryLoad();
    }
}
